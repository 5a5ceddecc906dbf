/*
 * Universal Image Loader callback for the group dialog's picture. On failure, cancellation or
 * completion it shows the activity's group dialog and sets the clipboard text to null, but only
 * while the activity is not finishing and the dialog exists.
 */
package entryView.base;

import android.graphics.Bitmap;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;

class GroupDialogImageListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {

    private final BaseActivity activity;
    private final ClipboardManager clipboard;
    private final ImageView imageView;

    GroupDialogImageListener(BaseActivity activity, ClipboardManager clipboard, ImageView imageView) {
        this.activity = activity;
        this.clipboard = clipboard;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The dialog is shown even without an image, so a failed load still opens it.
        if (!activity.isFinishing() && activity.groupDialog != null) {
            activity.groupDialog.show();
            clipboard.setText(null);
        }
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The bitmap is set before the finishing check, so the ImageView is updated even when the
        // dialog is not shown.
        imageView.setImageBitmap(loadedImage);
        if (!activity.isFinishing() && activity.groupDialog != null) {
            activity.groupDialog.show();
            clipboard.setText(null);
            // Only the completion path also reports window focus to the dialog after showing it.
            activity.groupDialog.onWindowFocusChanged(true);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        if (!activity.isFinishing() && activity.groupDialog != null) {
            activity.groupDialog.show();
            clipboard.setText(null);
        }
    }
}
