/*
 * Forwards a long press on a goods row to the adapter's listener with the bound position, and
 * returns false so the event is not consumed.
 */
package adapter;

import android.view.View;

class GoodsLongClickListener implements View.OnLongClickListener {
	final GoodsAdapter adapter;
	final int position;

	GoodsLongClickListener(GoodsAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.itemClickListener.onItemLongClick(position);
		return false;
	}
}
