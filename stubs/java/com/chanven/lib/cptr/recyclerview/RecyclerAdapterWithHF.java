/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr.recyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps an adapter and adds header views before its items and footer views after them; item
 * clicks go to the OnItemClickListener with the wrapped adapter's position.
 */
public class RecyclerAdapterWithHF extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	static final int TYPE_HEADER = 7898;
	static final int TYPE_FOOTER = 7899;

	/** Told which item of the wrapped adapter was clicked. */
	public interface OnItemClickListener {
		void onItemClick(RecyclerAdapterWithHF adapter, RecyclerView.ViewHolder vh, int position);
	}

	private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
	private final List<View> headers = new ArrayList<View>();
	private final List<View> footers = new ArrayList<View>();
	private OnItemClickListener onItemClickListener;

	@SuppressWarnings("unchecked")
	public RecyclerAdapterWithHF(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
		this.adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
		adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				notifyItemRangeChanged(positionStart + headers.size(), itemCount);
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				notifyItemRangeInserted(positionStart + headers.size(), itemCount);
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
				notifyDataSetChanged();
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.onItemClickListener = listener;
	}

	public void addHeader(View header) {
		if (!headers.contains(header)) {
			headers.add(header);
			notifyItemInserted(headers.size() - 1);
		}
	}

	public void addFooter(View footer) {
		if (!footers.contains(footer)) {
			footers.add(footer);
			notifyItemInserted(headers.size() + adapter.getItemCount() + footers.size() - 1);
		}
	}

	public void removeFooter(View footer) {
		int index = footers.indexOf(footer);
		if (index >= 0) {
			footers.remove(index);
			notifyItemRemoved(headers.size() + adapter.getItemCount() + index);
		}
	}

	@Override
	public int getItemCount() {
		return headers.size() + adapter.getItemCount() + footers.size();
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headers.size()) {
			return TYPE_HEADER;
		}
		if (position >= headers.size() + adapter.getItemCount()) {
			return TYPE_FOOTER;
		}
		return adapter.getItemViewType(position - headers.size());
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
			FrameLayout frame = new FrameLayout(parent.getContext());
			frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return new RecyclerView.ViewHolder(frame) {
			};
		}
		return adapter.onCreateViewHolder(parent, viewType);
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		int type = getItemViewType(position);
		if (type == TYPE_HEADER || type == TYPE_FOOTER) {
			View view = type == TYPE_HEADER ? headers.get(position)
					: footers.get(position - headers.size() - adapter.getItemCount());
			FrameLayout frame = (FrameLayout) holder.itemView;
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			frame.removeAllViews();
			frame.addView(view);
			return;
		}
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(RecyclerAdapterWithHF.this, holder,
							holder.getLayoutPosition() - headers.size());
				}
			}
		});
		adapter.onBindViewHolder(holder, position - headers.size());
	}
}
