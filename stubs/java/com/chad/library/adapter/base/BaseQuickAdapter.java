/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by Maven Central): only the members this app calls. */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, each bound by convert() into a holder made from
 * the item layout. Rows in order: header, items, footer, load-more row; when there are no items
 * and an empty view is set, only the empty view shows. The load-more row asks the
 * RequestLoadMoreListener for the next page when it comes within preLoadNumber rows of the end.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

	public static final int HEADER_VIEW = 0x00000111;
	public static final int LOADING_VIEW = 0x00000222;
	public static final int FOOTER_VIEW = 0x00000333;
	public static final int EMPTY_VIEW = 0x00000555;

	public interface OnItemClickListener {
		void onItemClick(BaseQuickAdapter adapter, View view, int position);
	}

	public interface RequestLoadMoreListener {
		void onLoadMoreRequested();
	}

	protected Context mContext;
	protected int mLayoutResId;
	protected LayoutInflater mLayoutInflater;
	protected List<T> mData;

	private RecyclerView mRecyclerView;
	private OnItemClickListener mOnItemClickListener;
	private RequestLoadMoreListener mRequestLoadMoreListener;
	/**
	 * The load-more view starts null in this stub, unlike the library, which starts it as a
	 * SimpleLoadMoreView. So without setLoadMoreView the load-more row never shows
	 * (getLoadMoreViewCount gives 0), and loadMoreView() throws IllegalStateException when a
	 * LOADING_VIEW holder is made.
	 */
	private LoadMoreView mLoadMoreView;
	private boolean mNextLoadEnable = false;
	private boolean mLoadMoreEnable = false;
	private boolean mLoading = false;
	private int mPreLoadNumber = 1;
	private LinearLayout mHeaderLayout;
	private LinearLayout mFooterLayout;
	private FrameLayout mEmptyLayout;

	public BaseQuickAdapter(int layoutResId, List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		if (layoutResId != 0) {
			this.mLayoutResId = layoutResId;
		}
	}

	public BaseQuickAdapter(List<T> data) {
		this(0, data);
	}

	public BaseQuickAdapter(int layoutResId) {
		this(layoutResId, null);
	}

	protected abstract void convert(K helper, T item);

	// ---- data ----

	public List<T> getData() {
		return mData;
	}

	public T getItem(int position) {
		return position >= 0 && position < mData.size() ? mData.get(position) : null;
	}

	public void setNewData(List<T> data) {
		this.mData = data == null ? new ArrayList<T>() : data;
		if (mRequestLoadMoreListener != null) {
			mNextLoadEnable = true;
			mLoadMoreEnable = true;
			mLoading = false;
			if (mLoadMoreView != null) {
				mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
			}
		}
		notifyDataSetChanged();
	}

	public void addData(Collection<? extends T> newData) {
		mData.addAll(newData);
		notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
	}

	// ---- recycler view ----

	public void bindToRecyclerView(RecyclerView recyclerView) {
		if (mRecyclerView != null) {
			throw new RuntimeException("Don't bind twice");
		}
		mRecyclerView = recyclerView;
		recyclerView.setAdapter(this);
	}

	protected RecyclerView getRecyclerView() {
		return mRecyclerView;
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	// ---- header, footer, empty view ----

	public void setHeaderView(View header) {
		if (mHeaderLayout == null) {
			mHeaderLayout = new LinearLayout(header.getContext());
			mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
			mHeaderLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setOnly(mHeaderLayout, header);
	}

	public void setFooterView(View footer) {
		if (mFooterLayout == null) {
			mFooterLayout = new LinearLayout(footer.getContext());
			mFooterLayout.setOrientation(LinearLayout.VERTICAL);
			mFooterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		setOnly(mFooterLayout, footer);
	}

	/** Puts view first in layout, in place of the view that was first. */
	private void setOnly(LinearLayout layout, View view) {
		if (layout.getChildCount() > 0) {
			layout.removeViewAt(0);
		}
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		layout.addView(view, 0);
		notifyDataSetChanged();
	}

	public void removeAllFooterView() {
		if (getFooterLayoutCount() == 0) {
			return;
		}
		mFooterLayout.removeAllViews();
		notifyDataSetChanged();
	}

	public int getHeaderLayoutCount() {
		return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
	}

	public int getFooterLayoutCount() {
		return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
	}

	/** Inflates the empty view into the bound RecyclerView (bindToRecyclerView first). */
	public void setEmptyView(int layoutResId) {
		View view = LayoutInflater.from(mRecyclerView.getContext()).inflate(layoutResId, mRecyclerView, false);
		if (mEmptyLayout == null) {
			mEmptyLayout = new FrameLayout(view.getContext());
			mEmptyLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		mEmptyLayout.removeAllViews();
		mEmptyLayout.addView(view);
		notifyDataSetChanged();
	}

	public View getEmptyView() {
		return mEmptyLayout;
	}

	private int getEmptyViewCount() {
		return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.size() == 0 ? 1 : 0;
	}

	// ---- load more ----

	public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
		this.mRequestLoadMoreListener = listener;
		mNextLoadEnable = true;
		mLoadMoreEnable = true;
		mLoading = false;
		if (mRecyclerView == null) {
			mRecyclerView = recyclerView;
		}
	}

	public void setPreLoadNumber(int preLoadNumber) {
		if (preLoadNumber > 1) {
			mPreLoadNumber = preLoadNumber;
		}
	}

	public void setLoadMoreView(LoadMoreView loadingView) {
		this.mLoadMoreView = loadingView;
	}

	private LoadMoreView loadMoreView() {
		if (mLoadMoreView == null) {
			throw new IllegalStateException("setLoadMoreView was not called");
		}
		return mLoadMoreView;
	}

	public boolean isLoadMoreEnable() {
		return mLoadMoreEnable;
	}

	public void setEnableLoadMore(boolean enable) {
		int oldCount = getLoadMoreViewCount();
		mLoadMoreEnable = enable;
		int newCount = getLoadMoreViewCount();
		if (oldCount == 1 && newCount == 0) {
			notifyItemRemoved(getLoadMoreViewPosition());
		} else if (oldCount == 0 && newCount == 1) {
			mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
			notifyItemInserted(getLoadMoreViewPosition());
		}
	}

	/** 1 while the load-more row is shown, else 0. */
	public int getLoadMoreViewCount() {
		if (mRequestLoadMoreListener == null || !mLoadMoreEnable || mLoadMoreView == null) {
			return 0;
		}
		if (!mNextLoadEnable && mLoadMoreView.isLoadEndMoreGone()) {
			return 0;
		}
		return mData.size() == 0 ? 0 : 1;
	}

	private int getLoadMoreViewPosition() {
		return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
	}

	/** The page arrived; more may follow. */
	public void loadMoreComplete() {
		if (getLoadMoreViewCount() == 0) {
			return;
		}
		mLoading = false;
		mNextLoadEnable = true;
		mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
		notifyItemChanged(getLoadMoreViewPosition());
	}

	public void loadMoreEnd() {
		loadMoreEnd(false);
	}

	/** No more pages: the row shows the end view, or goes away when gone is true. */
	public void loadMoreEnd(boolean gone) {
		if (getLoadMoreViewCount() == 0) {
			return;
		}
		mLoading = false;
		mNextLoadEnable = false;
		mLoadMoreView.setLoadMoreEndGone(gone);
		if (gone) {
			notifyItemRemoved(getLoadMoreViewPosition());
		} else {
			mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
			notifyItemChanged(getLoadMoreViewPosition());
		}
	}

	/** The page failed: the row shows the failed view; a tap on it asks again. */
	public void loadMoreFail() {
		if (getLoadMoreViewCount() == 0) {
			return;
		}
		mLoading = false;
		mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
		notifyItemChanged(getLoadMoreViewPosition());
	}

	private void autoLoadMore(int position) {
		if (getLoadMoreViewCount() == 0 || position < getItemCount() - mPreLoadNumber
				|| mLoadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
			return;
		}
		mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
		if (!mLoading) {
			mLoading = true;
			if (mRecyclerView != null) {
				mRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						if (mRequestLoadMoreListener != null) {
							mRequestLoadMoreListener.onLoadMoreRequested();
						}
					}
				});
			} else {
				mRequestLoadMoreListener.onLoadMoreRequested();
			}
		}
	}

	// ---- RecyclerView.Adapter ----

	@Override
	public int getItemCount() {
		if (getEmptyViewCount() == 1) {
			return 1;
		}
		return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount() + getLoadMoreViewCount();
	}

	@Override
	public int getItemViewType(int position) {
		if (getEmptyViewCount() == 1) {
			return EMPTY_VIEW;
		}
		int headers = getHeaderLayoutCount();
		if (position < headers) {
			return HEADER_VIEW;
		}
		int index = position - headers;
		if (index < mData.size()) {
			return getDefItemViewType(index);
		}
		return index - mData.size() < getFooterLayoutCount() ? FOOTER_VIEW : LOADING_VIEW;
	}

	protected int getDefItemViewType(int position) {
		return super.getItemViewType(position);
	}

	@Override
	public K onCreateViewHolder(ViewGroup parent, int viewType) {
		mContext = parent.getContext();
		mLayoutInflater = LayoutInflater.from(mContext);
		final K holder;
		switch (viewType) {
		case LOADING_VIEW:
			holder = createBaseViewHolder(mLayoutInflater.inflate(loadMoreView().getLayoutId(), parent, false));
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mLoadMoreView.getLoadMoreStatus() == LoadMoreView.STATUS_FAIL) {
						mLoadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
						notifyItemChanged(getLoadMoreViewPosition());
					}
				}
			});
			return holder;
		case HEADER_VIEW:
			return createBaseViewHolder(detach(mHeaderLayout));
		case FOOTER_VIEW:
			return createBaseViewHolder(detach(mFooterLayout));
		case EMPTY_VIEW:
			return createBaseViewHolder(detach(mEmptyLayout));
		default:
			holder = onCreateDefViewHolder(parent, viewType);
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null) {
						mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
								holder.getLayoutPosition() - getHeaderLayoutCount());
					}
				}
			});
			return holder;
		}
	}

	private static View detach(View view) {
		if (view.getParent() != null) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		return view;
	}

	protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
		return createBaseViewHolder(mLayoutInflater.inflate(mLayoutResId, parent, false));
	}

	@SuppressWarnings("unchecked")
	protected K createBaseViewHolder(View view) {
		// This stub always builds a plain BaseViewHolder and casts it to K, unlike the library,
		// which creates an instance of the adapter's own K class by reflection. An adapter whose K
		// is a BaseViewHolder subclass gets a ClassCastException once its code uses the holder as
		// that class.
		return (K) new BaseViewHolder(view);
	}

	@Override
	public void onBindViewHolder(K holder, int position) {
		autoLoadMore(position);
		switch (holder.getItemViewType()) {
		case LOADING_VIEW:
			mLoadMoreView.convert(holder);
			break;
		case HEADER_VIEW:
		case FOOTER_VIEW:
		case EMPTY_VIEW:
			break;
		default:
			convert(holder, getItem(position - getHeaderLayoutCount()));
			break;
		}
	}
}
