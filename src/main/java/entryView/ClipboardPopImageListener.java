/*
 * Handles the outcome of an image load for the activity's group dialog. A completed load puts the
 * bitmap into the given image view. Completion, failure and cancellation each show the dialog and
 * empty the clipboard, but only while the activity is not finishing and has a dialog; a load that
 * starts does nothing.
 */
package entryView;

import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class ClipboardPopImageListener implements ImageLoadingListener {
	final CommonActivity activity;
	final ClipboardManager clipboard;
	final ImageView imageView;

	ClipboardPopImageListener (CommonActivity activity, ClipboardManager clipboard,ImageView imageView) {
		this.activity = activity;
		this.clipboard = clipboard;
		this.imageView = imageView;
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {		
		if(!activity.isFinishing()){
			if(activity.groupDialog!=null){
				activity.groupDialog.show();
				// The clipboard is emptied only on the path where the dialog is shown, so a
				// finishing activity or a null dialog leaves the copied text in place.
				clipboard.setText(null);
			}
		}
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
		// The bitmap is set before the finishing check, so the image view gets it even when the
		// dialog is not shown.
		imageView.setImageBitmap(bitmap);	
		if(!activity.isFinishing()){
			if(activity.groupDialog!=null){
				activity.groupDialog.show();
				clipboard.setText(null);
				activity.groupDialog.onWindowFocusChanged(true);
			}
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {		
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
