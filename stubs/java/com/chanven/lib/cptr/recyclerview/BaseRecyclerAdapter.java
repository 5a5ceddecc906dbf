/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A RecyclerView adapter over a list of items of type T: subclasses make a holder from an
 * inflater and bind a holder to the item at its position.
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.Holder, T> extends RecyclerView.Adapter<VH> {

	/** A holder over an item view that finds the item's child views by id. */
	public static class Holder extends RecyclerView.ViewHolder {
		public Holder(View itemView) {
			super(itemView);
		}

		public View findViewById(int id) {
			return itemView.findViewById(id);
		}
	}

	public abstract VH onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);

	public abstract void onBindViewHolder(VH holder, int position, T item);

	private List<T> items;

	/** The items shown; getItem and getItemCount read them unless a subclass keeps its own. */
	public void setItems(List<T> items) {
		this.items = items;
	}

	public T getItem(int position) {
		return items == null || position >= items.size() ? null : items.get(position);
	}

	@Override
	public int getItemCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public VH onCreateViewHolder(ViewGroup parent, int viewType) {
		return onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
	}

	@Override
	public void onBindViewHolder(VH holder, int position) {
		onBindViewHolder(holder, position, getItem(position));
	}
}
