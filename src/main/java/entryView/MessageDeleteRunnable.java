/*
 * Clears every stored feedback record on whatever thread runs it, logs how many rows LitePal
 * removed, and signals MessageFragmentActivity. The activity's handler must therefore still be set
 * when this runs.
 */
package entryView;

import baseclass.FeedBackInfo;

import org.litepal.crud.DataSupport;

import common.CommonUtils;

class MessageDeleteRunnable implements Runnable {
	final MessageFragmentActivity activity;

	MessageDeleteRunnable(MessageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// Deletes every FeedBackInfo row, then sends what = 2 to handler.
		int delCnt = DataSupport.deleteAll(FeedBackInfo.class);
		CommonUtils.log('e', "i" + delCnt);
		activity.handler.sendEmptyMessage(2);
	}
}
