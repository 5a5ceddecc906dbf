package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Base holder that sends clicks on the whole item view to onItemClick, along with the holder's
 * adapter position.
 */
public abstract class ClickViewHolder extends RecyclerView.ViewHolder {
	public ClickViewHolder(View itemView) {
		super(itemView);
		// Set here so every subclass gets it. A subclass setting its own listener on itemView
		// replaces this one.
		itemView.setOnClickListener(new ViewHolderClickListener(this));
	}
	/**
	 * Bind the item at position to this view holder
	 * 
	 * @param position
	 */
	public abstract void bind(int position);

	/**
	 * Item click handler for this holder
	 * 
	 * @param view
	 * @param position
	 */
	protected void onItemClick(View view, int position) {
		// Do nothing
	}
}
