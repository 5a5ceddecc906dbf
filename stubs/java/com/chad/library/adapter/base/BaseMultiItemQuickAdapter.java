/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by Maven Central): only the members this app calls. */
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * A BaseQuickAdapter with one layout per item type: items that are MultiItemEntity give their
 * type, and addItemType maps each type to its layout.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

	private static final int TYPE_NOT_FOUND = -404;

	private SparseIntArray layouts;

	public BaseMultiItemQuickAdapter(List<T> data) {
		super(data);
	}

	@Override
	protected int getDefItemViewType(int position) {
		Object item = mData.get(position);
		return item instanceof MultiItemEntity ? ((MultiItemEntity) item).getItemType() : -255;
	}

	@Override
	protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
		int layoutResId = layouts == null ? TYPE_NOT_FOUND : layouts.get(viewType, TYPE_NOT_FOUND);
		return createBaseViewHolder(mLayoutInflater.inflate(layoutResId, parent, false));
	}

	protected void addItemType(int type, int layoutResId) {
		if (layouts == null) {
			layouts = new SparseIntArray();
		}
		layouts.put(type, layoutResId);
	}
}
