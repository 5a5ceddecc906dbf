/*
 * Volley success listener that turns the JSON response into a string and posts it to the
 * activity's msgHandler with what 59. It posts nothing if the handler is null, the activity is
 * finishing or the text is empty.
 */
package entryView.base;

import android.os.Message;

import com.android.volley.Response;

import org.json.JSONObject;

import common.CommonUtils;

class MessageSuccessListener implements Response.Listener<JSONObject> {

    private final BaseActivity activity;

    MessageSuccessListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (activity.msgHandler != null && !activity.isFinishing() && !CommonUtils.isEmpty(response.toString())) {
            Message msg = new Message();
            msg.obj = response.toString();
            msg.what = 59;
            activity.msgHandler.sendMessage(msg);
        }
    }
}
