/*
 * Reads the launching intent and selects the feedback tab only when the screen was opened from a
 * push with Message_Type below 1. A missing type defaults to 0, so it counts as below 1.
 */
package entryView;

import android.content.Intent;

class MessageFragmentPushRunnable implements Runnable {
	final MessageFragmentActivity activity;

	MessageFragmentPushRunnable(MessageFragmentActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// 只有当接受到 消息后才回 跳转到反馈消息页
		Intent intent = activity.getIntent();
		boolean fromPush = intent.getBooleanExtra("FromPush", false);
		int messageType = intent.getIntExtra("Message_Type", 0);

		if (fromPush && messageType < 1) {
			activity.selectFeedbackRadio();
		}
	}
}
