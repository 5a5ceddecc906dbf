/*
 * Pull-to-refresh handler for the feedback list. A pull is allowed only when the library's default
 * check says the content can be pulled down. A refresh requests feedback using the stored highest
 * msgId.
 */
package fragment;

import android.view.View;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;

import common.CommonUtils;

class FeedbackRefreshHandler implements PtrHandler {
    final FeedbackFragment fragment;

    FeedbackRefreshHandler(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        int requestId = CommonUtils.getMaxNewsId(this.fragment.getActivity());
        this.fragment.requestFeedback(requestId);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
