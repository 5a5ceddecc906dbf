/*
 * Serves the group-buy page's progress bar and file inputs. Both chooser entry points store the
 * WebView's callback on GroupWebView and open the same chooser, which offers an image pick and,
 * when a photo file can be created, the camera. The chooser starts with request code 1, and the
 * stored callback is answered in GroupWebView.onActivityResult. After a camera capture, that
 * answer uses mCameraPhotoPath.
 */
package webview;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;

/**
 * 拼团网页的WebChromeClient：更新进度条；网页选择文件时让用户拍照或选图，结果在GroupWebView.onActivityResult中交回网页
 */
class GroupChromeClient extends WebChromeClient {
	// GroupWebView.INPUT_FILE_REQUEST_CODE
	private static final int INPUT_FILE_REQUEST_CODE = 1;

	final GroupWebView activity;

	GroupChromeClient(GroupWebView activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		super.onProgressChanged(view, newProgress);
		if (activity.mProgressBar != null) {
			activity.mProgressBar.setProgress(newProgress);
			// The bar hides at 100 and shows below it.
			activity.mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
		}
	}

	// Android 5.0+
	@Override
	public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
			FileChooserParams fileChooserParams) {
		// A pending callback gets null before it is replaced, so the earlier request ends as
		// cancelled instead of never being answered.
		if (activity.mFilePathCallback != null) {
			activity.mFilePathCallback.onReceiveValue(null);
		}
		activity.mFilePathCallback = filePathCallback;
		openChooser();
		// Returning true tells the WebView that this client will deliver a value to
		// filePathCallback.
		return true;
	}

	// Android 4.1-4.4, called by the system WebView by name
	public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
		if (activity.mFilePathCallback4 != null) {
			activity.mFilePathCallback4.onReceiveValue(null);
		}
		// Kept in a separate field because the older API's callback takes a single Uri, not an
		// array.
		activity.mFilePathCallback4 = uploadMsg;
		openChooser();
	}

	private void openChooser() {
		Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File photoFile = activity.createImageFile();
		if (photoFile != null) {
			// The file: prefix turns the path into a uri string for handing back to the page after
			// the capture.
			activity.mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
			takePicture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
		} else {
			// With no file to write to, the camera intent is dropped and only the image pick is
			// offered.
			takePicture = null;
		}

		Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
		pick.addCategory(Intent.CATEGORY_OPENABLE);
		pick.setType("image/*");

		Intent chooser = new Intent(Intent.ACTION_CHOOSER);
		chooser.putExtra(Intent.EXTRA_INTENT, pick);
		chooser.putExtra(Intent.EXTRA_TITLE, "选择图片");
		if (takePicture != null) {
			// EXTRA_INITIAL_INTENTS adds the camera as an extra choice beside the apps that answer
			// the pick intent.
			chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] { takePicture });
		}
		activity.startActivityForResult(chooser, INPUT_FILE_REQUEST_CODE);
	}
}
