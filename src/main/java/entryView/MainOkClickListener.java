/*
 * OK button of MainActivity's comment dialog: it records "ed_comm_app_ok", closes the dialog,
 * opens an app market through MiscUtils, and uploads simple event 14.
 */
package entryView;

import android.view.View;

import common.MiscUtils;
import common.StatisticsUtil;
import share.StatisticsWrapper;

class MainOkClickListener implements View.OnClickListener {
	final MainActivity activity;

	MainOkClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		StatisticsWrapper.recordEventIfEnabled(activity.getBaseContext(), "ed_comm_app_ok");
		activity.dismissCommentDialog();
		MiscUtils.openMarket(activity);
		StatisticsUtil.uploadSimpleEvent(14);
	}
}
