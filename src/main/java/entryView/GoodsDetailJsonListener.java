/*
 * Turns the detail JSON reply into a handler message for GoodsDetailActivity. A non-empty "result"
 * string is posted with what = 1 and the string as obj. An empty one shows a no-data toast
 * instead.
 */
package entryView;

import android.os.Message;

import com.xg.nine.R;

import org.json.JSONObject;

import app.callback.JsonResultListener;
import common.CommonUtils;

class GoodsDetailJsonListener implements JsonResultListener {
	final GoodsDetailActivity activity;

	GoodsDetailJsonListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onJsonResult(JSONObject jsonObject) {
		// Skipping a finishing activity or a missing handler keeps a late reply from posting to a
		// closing screen.
		if (activity.isFinishing() || activity.msgHandler == null) {
			return;
		}
		Message msg = activity.msgHandler.obtainMessage();
		String result = jsonObject.optString("result");
		if (CommonUtils.isEmpty(result)) {
			CommonUtils.showToast(activity, activity.getString(R.string.data_is_null));
		} else {
			msg.obj = result;
			msg.what = 1;
			activity.msgHandler.sendMessage(msg);
		}
	}
	
	@Override
	public void onResult(String result, int errorCode) {
	}
}
