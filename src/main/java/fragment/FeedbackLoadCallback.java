/*
 * Turns the feedback request's result into stored FeedBackInfo rows and displays them. On a JSON
 * result, each new message is saved unless a row with its msgId exists, the stored highest msgId
 * is raised, and the adapter is reloaded from the table, newest msgId first. When nothing is
 * available, the shown flag is cleared, the activity broadcasts its alert check and an empty
 * layout appears. onResult skips parsing and shows all stored rows.
 */
package fragment;

import baseclass.FeedBackInfo;

import app.callback.JsonResultListener;

import com.xg.nine.R;

import common.CommonUtils;
import common.JsonUtils;

import entryView.MessageFragmentActivity;

import java.util.List;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

class FeedbackLoadCallback implements JsonResultListener {
    final FeedbackFragment fragment;

    FeedbackLoadCallback(FeedbackFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onJsonResult(JSONObject jsonObject) {
        // The refresh animation ends first, whatever the payload holds.
        if (this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.refreshComplete();
        }
        JSONObject resultObject = jsonObject.optJSONObject("result");
        if (resultObject != null) {
            String resultData = resultObject.optString("data");
            // An empty data string skips everything below and leaves the list as it was; any other
            // payload first marks feedback as shown.
            if (!CommonUtils.isEmpty(resultData)) {
                CommonUtils.setFeedbackShown(this.fragment.activity, true);
                List<FeedBackInfo> infos = JsonUtils.parseList(resultData, FeedBackInfo.class);
                if (infos == null || infos.size() <= 0) {
                    // Nothing new from the server: fall back to the stored messages
                    infos = DataSupport.order("msgId desc").find(FeedBackInfo.class);
                    this.fragment.adapter.setNewData(infos);
                } else {
                    // Walks the messages from last to first and reloads the adapter from the table
                    // after each one.
                    for (int i = infos.size() - 1; i >= 0; i--) {
                        FeedBackInfo info = infos.get(i);
                        FeedBackInfo dbInfo = DataSupport.where("msgId =?", String.valueOf(info.getMsgId())).findFirst(FeedBackInfo.class);
                        if (dbInfo == null || dbInfo.getMsgId() != info.getMsgId()) {
                            info.save();
                        }
                        // Example: a stored max of 40 and a message with msgId 42 raises the max
                        // to 42; msgId 38 leaves it at 40.
                        if (CommonUtils.getMaxNewsId(this.fragment.activity) < info.getMsgId()) {
                            CommonUtils.setMaxNewsId(this.fragment.activity, info.getMsgId());
                        }
                        List<FeedBackInfo> infoList = DataSupport.order("msgId desc").find(FeedBackInfo.class);
                        this.fragment.adapter.setNewData(infoList);
                    }
                }
                // After the fallback above, infos holds the stored rows, so the empty state
                // appears only when the server sent nothing and the table is also empty.
                if (infos == null || infos.size() < 1) {
                    CommonUtils.setFeedbackShown(this.fragment.activity, false);
                    ((MessageFragmentActivity) this.fragment.activity).broadcastCheckAlert();
                    // adapter.isRecyclerViewMissing() decides whether the adapter is bound to the list first;
                    // setEmptyView follows in both cases.
                    if (this.fragment.adapter.isRecyclerViewMissing()) {
                        this.fragment.adapter.bindToRecyclerView(this.fragment.recyclerView);
                    }
                    this.fragment.adapter.setEmptyView(R.layout.layout_message_center_empty);
                    return;
                }
                this.fragment.updateUnreadState(infos);
            }
        }
    }

    @Override
    public void onResult(String result, int code) {
        if (this.fragment.refreshLayout != null) {
            this.fragment.refreshLayout.refreshComplete();
        }
        // Shows every stored row, without the msgId-descending order used in onJsonResult.
        List<FeedBackInfo> dbInfos = DataSupport.findAll(FeedBackInfo.class);
        this.fragment.adapter.setNewData(dbInfos);
        if (dbInfos == null || dbInfos.size() < 1) {
            CommonUtils.setFeedbackShown(this.fragment.activity, false);
            ((MessageFragmentActivity) this.fragment.activity).broadcastCheckAlert();
            if (this.fragment.adapter.isRecyclerViewMissing()) {
                this.fragment.adapter.bindToRecyclerView(this.fragment.recyclerView);
            }
            this.fragment.adapter.setEmptyView(R.layout.layout_message_center_empty);
        } else {
            this.fragment.updateUnreadState(dbInfos);
        }
    }
}
