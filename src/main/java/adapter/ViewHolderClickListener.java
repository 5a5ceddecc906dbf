/*
 * Forwards a click on a ClickViewHolder's item view to its onItemClick with the holder's current
 * adapter position.
 */
package adapter;

import android.view.View;

class ViewHolderClickListener implements View.OnClickListener {
	final ClickViewHolder holder;

	ViewHolderClickListener(ClickViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		holder.onItemClick(v, holder.getAdapterPosition());
	}

}
