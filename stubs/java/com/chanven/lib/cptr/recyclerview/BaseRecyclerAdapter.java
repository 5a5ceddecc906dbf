/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over items of type T: subclasses make a holder from an inflater and
 * bind a holder to the item at its position.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.Holder, T> extends RecyclerView.Adapter<VH> {

	/** A plain holder over an item view. */
	public static class Holder extends RecyclerView.ViewHolder {
		public Holder(View itemView) {
			super(itemView);
		}
	}

	public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(VH holder, int position, T item);

	public abstract T getItem(int position);

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		onBindViewHolder(holder, position, getItem(position));
	}
}
