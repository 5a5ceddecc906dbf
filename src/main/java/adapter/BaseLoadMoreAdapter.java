/*
 * Lays out a RecyclerView list as an optional header at position 0, then the data items, then an
 * optional load-more footer at the last position, and maps adapter positions to data indices.
 * onCreateViewHolder routes each view type to the header, footer or subclass item holder, and
 * onBindViewHolder goes through bindItemViewHolder, which shifts positions past the header. The
 * footer shows either a loading spinner or a text button, chosen by the values given to
 * setFooterMessage. showFooter, headerView and dataList drive both getItemCount and
 * getItemViewType, so changing them must go with the matching notify calls.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xg.nine.R;

import common.CommonUtils;

import entryView.MainConstants;

import java.util.List;

public abstract class BaseLoadMoreAdapter<T> extends
		RecyclerView.Adapter<ClickViewHolder> implements MainConstants {
	/**
	 * Passed straight to setVisibility; 4 is the value of View.INVISIBLE, so hidden footer parts
	 * keep their space.
	 */
	private static final int FOOTER_LOADING_VISIBLITY = 4;
	private static final int FOOTER_LOADING = 0;
	private static final int FOOTER_NEXT = 1;
	/**
	 * Static, so one value is shared by every adapter instance; when footerState equals it, the
	 * footer text is tinted with mainColor.
	 */
	public static int footerDefaultState = 2;

	private View.OnClickListener footerClickListener;
	protected boolean showFooter;
	private boolean footerShowText = false;
	private String footerText;

	/**
	 * Footer mode read in FooterViewHolder.bind: FOOTER_NEXT hides every footer part, any other
	 * value shows either the text button or the spinner.
	 */
	private int footerState = FOOTER_LOADING;

	protected Context context;
	protected List<T> dataList;

	protected View headerView;

	// View type header
	private static final int VIEW_TYPE_HEADER = 16;

	/**
	 * Types returned by getDataItemViewType must differ from 16 and 17, or createHolder would
	 * build a header or footer holder for those items.
	 */
	private static final int VIEW_TYPE_FOOTER = 17;

	// Abstract methods

	/**
	 * Create an item ViewHolder for the given view type.
	 * 
	 * @param parent
	 *            the view group which will contain the view
	 * @param type
	 *            the holders view type
	 * @return the view holder for the new item
	 */
	protected abstract ClickViewHolder createItemViewHolder(ViewGroup parent,
			int type);

	/**
	 * Adapters should delegate view binding to
	 * {@link #bindItemViewHolder(ClickViewHolder, int)}
	 * 
	 * @param viewHolder
	 * @param position
	 */
	@Override
	public void onBindViewHolder(ClickViewHolder viewHolder, int position) {
		bindItemViewHolder(viewHolder, position);
	}

	@Override
	public ClickViewHolder onCreateViewHolder(ViewGroup viewGroup,
			int viewType) {
		return createHolder(viewGroup, viewType);
	}

	public ClickViewHolder createHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case VIEW_TYPE_HEADER:
			return createHeaderViewHolder(parent);
		case VIEW_TYPE_FOOTER:
			return createFooterViewHolder(parent);
		default:
			return createItemViewHolder(parent, viewType);
		}
	}

	/**
	 * Example with a header, five data items and a footer: position 0 binds as header with 0,
	 * positions 1 to 5 bind data indices 0 to 4, and position 6 is the footer, whose bind ignores
	 * the index.
	 */
	public void bindItemViewHolder(ClickViewHolder holder, int position) {
		int viewType = getItemViewType(position);

		// Delegate binding to the holder
		if (viewType == VIEW_TYPE_HEADER) {
			holder.bind(position);
		} else {
			boolean isFooter = (showFooter && position == getItemCount() - 1);

			// In a staggered grid the footer is made full-span so it stretches across every column
			// instead of filling one cell.
			if (isFooter
					&& holder.itemView.getLayoutParams() instanceof android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) {
				android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams params = (android.support.v7.widget.StaggeredGridLayoutManager.LayoutParams) holder.itemView
						.getLayoutParams();
				params.setFullSpan(true);
			}

			holder.bind(hasHeader() ? position - 1 : position);
		}
	}

	// Header methods

	public boolean hasHeader() {
		return headerView != null;
	}

	@Override
	public int getItemViewType(int position) {
		// The header test comes first, so with a header, a footer and no data, position 0 is the
		// header and position 1 the footer.
		if (hasHeader() && position == 0) {
			return VIEW_TYPE_HEADER;
		} else if (showFooter && position == getItemCount() - 1) {
			return VIEW_TYPE_FOOTER;
		} else {
			return getDataItemViewType(hasHeader() ? position - 1 : position);
		}
	}

	/**
	 * Default item view type does nothing. Override this to provide your own
	 * item view type
	 * 
	 * @param position
	 * @return
	 */
	protected int getDataItemViewType(int position) {
		return 0;
	}

	// Header view holder

	protected ClickViewHolder createHeaderViewHolder(ViewGroup parent) {
		// Returns null unless overridden, so a subclass that sets headerView needs its own version
		// for position 0 to get a holder.
		return null;
	}

	@Override
	public int getItemCount() {
		// Data count plus one for the footer and one for the header, e.g. 5 items with both gives
		// 7; a null dataList counts as empty.
		return getDataCount() + (showFooter ? 1 : 0) + (!hasHeader() ? 0 : 1);
	}

	public int getDataCount() {
		return dataList == null ? 0 : dataList.size();
	}

	/**
	 * Footer view
	 * 
	 * @param parent
	 * @return
	 */
	protected ClickViewHolder createFooterViewHolder(ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View v2 = inflater.inflate(R.layout.widget_pull_to_refresh_footer,
				parent, false);
		return new FooterViewHolder(v2);
	}

	private class FooterViewHolder extends ClickViewHolder implements
			View.OnClickListener {

		private final TextView nextChannelView;
		private final RelativeLayout loadingLayout;
		private final ProgressBar progressBar;
		private final TextView footerLabel;

		public FooterViewHolder(View itemView) {
			super(itemView);
			nextChannelView = (TextView) itemView
					.findViewById(R.id.next_channel);

			// Only the text button uses this holder as click handler; taps elsewhere on the row
			// reach onItemClick through ViewHolderClickListener and retry.
			nextChannelView.setOnClickListener(this);

			loadingLayout = (RelativeLayout) itemView
					.findViewById(R.id.layout_footer_loading);
			progressBar = (ProgressBar) itemView
					.findViewById(R.id.progressBar);

			footerLabel = (TextView) itemView.findViewById(R.id.footer);
		}

		@Override
		public void bind(int position) {
			if (footerState == FOOTER_NEXT) {
				nextChannelView.setVisibility(View.GONE);
				loadingLayout.setVisibility(FOOTER_LOADING_VISIBLITY);
				progressBar.setVisibility(FOOTER_LOADING_VISIBLITY);
				footerLabel.setVisibility(FOOTER_LOADING_VISIBLITY);
			} else {
				// Text mode hides the spinner parts and shows the button; footerText replaces its
				// label only when non-empty, so an empty text keeps the previous label.
				if (footerShowText) {
					loadingLayout.setVisibility(FOOTER_LOADING_VISIBLITY);
					nextChannelView.setVisibility(View.VISIBLE);
					progressBar.setVisibility(FOOTER_LOADING_VISIBLITY);
					footerLabel.setVisibility(FOOTER_LOADING_VISIBLITY);
					if (footerState == footerDefaultState) {
						@SuppressWarnings("deprecation")
						int textColor =context.getResources().getColor(R.color.mainColor);
						nextChannelView.setTextColor(textColor);
					}
					if (!CommonUtils.isEmpty(footerText)) {
						nextChannelView.setText(footerText);
					}
				} else {
					loadingLayout.setVisibility(View.VISIBLE);
					progressBar.setVisibility(View.VISIBLE);
					footerLabel.setVisibility(View.VISIBLE);

					nextChannelView.setVisibility(View.GONE);
				}

			}
		}

		@Override
		public void onItemClick(View view, int position) {
			onFooterRetry();
		}

		@Override
		public void onClick(View arg0) {
			String notDatatText = context.getText(
					R.string.ber_list_footer_text_not_data).toString();
			// The listener runs only while the button shows the not-data text, after the footer is
			// switched back to spinner mode; any other label, or no listener, falls back to
			// onFooterRetry.
			if (footerClickListener != null
					&& nextChannelView != null
					&& notDatatText
							.equals(nextChannelView.getText().toString())) {
				setFooterMessage(false, "");
				footerClickListener.onClick(arg0);
			} else {
				onFooterRetry();
			}
		}

	}

	/**
	 * Set show or disShow footer in the pull-to-refresh recycler view
	 * 
	 * @param showFooter
	 */
	public void setShowFooter(boolean showFooter) {
		this.showFooter = showFooter;
		if (showFooter) {
			// With the flag set the count already includes the footer, so its new position is the
			// last one.
			notifyItemInserted(getItemCount() - 1);
		} else {
			// With the flag cleared the count no longer includes the footer, so getItemCount() is
			// the index it occupied.
			notifyItemRemoved(getItemCount());
		}
	}

	/**
	 * Set footer initialized message when scroll loading
	 * 
	 * @param footerShowText
	 * @param footerText
	 */
	public void setFooterMessage(boolean footerShowText, String footerText) {
		this.footerShowText = footerShowText;
		this.footerText = footerText;
		// The last position is the footer only while showFooter is true.
		notifyItemChanged(this.getItemCount() - 1);
	}

	/**
	 * Footer retry method override in subclass
	 */
	protected void onFooterRetry() {
	}
}
