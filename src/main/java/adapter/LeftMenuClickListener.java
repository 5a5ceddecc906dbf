/*
 * Reports a menu row tap with the row's root view and its layout position, read at click time, so
 * a row that has moved since binding reports where it is now.
 */
package adapter;

import android.view.View;

class LeftMenuClickListener implements View.OnClickListener {
	final LeftMenuAdapter adapter;
	final LeftMenuAdapter.LeftMenuViewHolder holder;

	LeftMenuClickListener(LeftMenuAdapter adapter, LeftMenuAdapter.LeftMenuViewHolder holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		int position = holder.getLayoutPosition();
		adapter.itemClickListener.onItemClick(holder.root, position);
	}
}
