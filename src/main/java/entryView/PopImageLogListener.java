/*
 * Logs and handles an image load for the group dialog. Completion, failure and cancellation each
 * show the dialog and empty the clipboard, but only while the activity is not finishing and has a
 * dialog.
 */
package entryView;

import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import common.CommonUtils;

class PopImageLogListener implements ImageLoadingListener {
	final CommonActivity activity;
	final ClipboardManager clipboard;
	final ImageView imageView;
	
	PopImageLogListener (CommonActivity activity, ClipboardManager clipboard,ImageView imageView) {
		this.activity = activity;
		this.clipboard = clipboard;
		this.imageView = imageView;
	}


	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		CommonUtils.log('i', "XG--->CommonActivity,pop,555");
		if(!activity.isFinishing()){
			if(activity.groupDialog!=null){
				activity.groupDialog.show();
				clipboard.setText(null);
			}
		}		
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// Each callback logs its own marker string before acting, so the log shows which outcome
		// occurred.
		CommonUtils.log('i', "XG--->CommonActivity,pop,444");
		// The bitmap is applied before the finishing check, so it is set even when the dialog is
		// not shown.
		imageView.setImageBitmap(bitmap);	
		if(!activity.isFinishing()){
			if(activity.groupDialog!=null){
				activity.groupDialog.show();
				clipboard.setText(null);
				// Window focus is reported to the dialog only after a completed load, not after a
				// failed or cancelled one.
				activity.groupDialog.onWindowFocusChanged(true);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		CommonUtils.log('i', "XG--->CommonActivity,pop,333");
		if(!activity.isFinishing()){
			if(activity.groupDialog!=null){
				activity.groupDialog.show();
				clipboard.setText(null);
			}
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}
}
