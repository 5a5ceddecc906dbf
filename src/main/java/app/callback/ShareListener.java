/*
 * Handles the result of a share through the Tencent SDK's IUiListener, using the application
 * singleton as context. On completion it records a share_success statistics event and shows a
 * success toast. On error it shows a failure toast.
 */
package app.callback;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.xg.nine.R;

import manage.NineApplication;

import common.CommonUtils;

import share.StatisticsWrapper;

public class ShareListener implements IUiListener {

    /**
     * Cancellation is ignored: no toast is shown and no event is recorded.
     */
    @Override
    public void onCancel() {
    }

    @Override
    public void onComplete(Object response) {
        StatisticsWrapper.recordEventIfEnabled(NineApplication.getInstance(), "share_success");
        CommonUtils.showToast(NineApplication.getInstance(), NineApplication.getInstance().getString(R.string.str_share_success));
    }

    @Override
    public void onError(UiError error) {
        CommonUtils.showToast(NineApplication.getInstance(), NineApplication.getInstance().getString(R.string.str_share_failed));
    }
}
