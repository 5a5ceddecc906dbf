/*
 * Submit handler that closes the open dialog and reads the content and contact text. It then shows
 * the loading dialog and calls submitFeedback with the selected type, contact and content.
 */
package entryView;

import android.view.View;

import com.xg.nine.R;

class FeedBackSubmitClickListener implements View.OnClickListener {
	final FeedBackActivity activity;
	FeedBackSubmitClickListener (FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		activity.onCloseDialog();
		String contentText = activity.contentInput.getEditableText().toString();
		String contactText = activity.contactInput.getEditableText().toString();
		activity.onShowLoadingDialog(R.layout.dlg_loading_layout);
		activity.submitFeedback(activity.selectedType, contactText, contentText);
	}	
	
}
