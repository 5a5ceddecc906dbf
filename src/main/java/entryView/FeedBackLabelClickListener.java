/*
 * Makes feedback labels single-choice. The clicked view gets the selected colour, and the one
 * selected before gets its selector background back.
 */
package entryView;

import android.view.View;

import common.CommonUtils;

import com.xg.nine.R;

class FeedBackLabelClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackLabelClickListener (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		if(activity.pendingView!=null){
			activity.pendingView.setBackgroundResource(R.drawable.btn_selector_goods_report_item);
		}
		activity.pendingView = view;
		view.setBackgroundResource(R.color.feed_scribe_selected);
		// The view's tag must be a String or null, or this cast throws.
		activity.selectedType = (String) view.getTag();
		CommonUtils.log('i',"XG--->Feedback,selected lable="+activity.selectedType);
	}
}
