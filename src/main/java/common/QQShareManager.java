package common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;

import java.lang.ref.WeakReference;

import baseclass.H5ShareContent;
import baseclass.ShareContentEntity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.xg.nine.R;

import entryView.ShareActivity;

/**
 * Opens the share sheet (entryView.ShareActivity, which talks to the QQ and WeChat SDKs) for the
 * app, for a page's own share content, or for a goods item. Holds a weak reference to the activity
 * that opened it for the waiting dialog and the QQ result toasts.
 */
public class QQShareManager {

	private static QQShareManager instance = null;

	private WeakReference<Activity> activityRef = null;
	private ProgressDialog progressDialog = null;
	private IUiListener uiListener = new ShareUiListener();

	public static synchronized QQShareManager getInstance() {
		if (instance == null) {
			instance = new QQShareManager();
		}
		return instance;
	}

	/**
	 * shareApp shares the app itself. Otherwise a non-null entity (title, desc, img, url) is shared
	 * as it is; with neither, the goods item held by the application is shared. h5Content, when
	 * given, names the goods, group and source for the share statistic.
	 */
	public void showShareDialog(Activity from, boolean shareApp, ShareContentEntity entity, H5ShareContent h5Content) {
		if (from == null || from.isFinishing())
			return;
		dismissProgress();
		activityRef = new WeakReference<Activity>(from);
		Intent intent = new Intent(from, ShareActivity.class);
		if (shareApp) {
			intent.putExtra("KEY_SHARE_APP", true);
		} else if (entity != null) {
			String title = entity.getTitle() == null ? "" : entity.getTitle();
			String desc = entity.getDesc() == null ? "" : entity.getDesc();
			intent.putExtra("KEY_SHARE_ACT", true);
			intent.putExtra("KEY_SHARE_TITLE", title);
			intent.putExtra("KEY_SHARE_CONTENT", desc);
			intent.putExtra("KEY_SHARE_IMG", entity.getImg());
			intent.putExtra("KEY_SHARE_URL", entity.getUrl());
			intent.putExtra("KEY_SHOW_TITLE", title);
			intent.putExtra("KEY_SHOW_NOTICE", desc);
		} else {
			intent.putExtra("KEY_SHARE_GOODS", true);
		}
		if (h5Content != null) {
			intent.putExtra("KEY_GOODS_ID", h5Content.getGoodsId());
			intent.putExtra("KEY_REGIMENT_ID", h5Content.getRegimenId());
			intent.putExtra("KEY_SOURCE", h5Content.getSouce());
			intent.putExtra("KEY_SOURCE_ID", h5Content.getSourceId());
			intent.putExtra("KEY_SHARE_FROM", h5Content.getShareFrom());
		}
		from.startActivity(intent);
	}

	/**
	 * Listener for QQ share results that come back to a BaseActivity.
	 */
	public IUiListener getUiListener() {
		return uiListener;
	}

	/**
	 * Shows the waiting dialog over the activity that opened the share; callable from any thread.
	 * It can be cancelled and closes with the next result or share.
	 */
	public void showProgress() {
		final Activity host = getActivity();
		if (host == null || host.isFinishing())
			return;
		host.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (host.isFinishing())
					return;
				if (progressDialog == null || progressDialog.getOwnerActivity() != host) {
					progressDialog = new ProgressDialog(host, R.style.progress_dialog);
					progressDialog.setOwnerActivity(host);
					progressDialog.setMessage(host.getText(R.string.str_share_waitting));
					progressDialog.setCancelable(true);
				}
				progressDialog.show();
			}
		});
	}

	private Activity getActivity() {
		return activityRef == null ? null : activityRef.get();
	}

	private void dismissProgress() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
		progressDialog = null;
	}

	private class ShareUiListener implements IUiListener {
		@Override
		public void onComplete(Object response) {
			dismissProgress();
			Activity host = getActivity();
			if (host != null)
				CommonUtils.showToast(host, host.getString(R.string.str_share_success));
		}

		@Override
		public void onError(UiError error) {
			dismissProgress();
			Activity host = getActivity();
			if (host != null)
				CommonUtils.showToast(host, host.getString(R.string.str_share_failed));
		}

		@Override
		public void onCancel() {
			dismissProgress();
		}
	}
}
