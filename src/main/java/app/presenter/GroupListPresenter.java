/*
 * Drives two group-buy requests. requestSpellCode sends a protocol request through AppCore, and
 * GroupListStatusListener hands its text to parseGroupResponse. That method maps the status field
 * to onGroupSelected with a URL, or to onGroupRemoved with an optional message. loadPinTuanList
 * posts a paged list request through Volley, and GroupListSuccessListener fills the GroupListInfo
 * and list created here, then reports through onGroupsLoaded. detach nulls the activity so the
 * listeners stop calling back.
 */
package app.presenter;

import android.app.Activity;

import baseclass.GroupListInfo;
import baseclass.PinTuanInfo;

import app.callback.GroupListener;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.xg.nine.R;

import java.util.ArrayList;

import manage.AppCore;
import manage.NineApplication;

import network.ApiConfig;
import network.NetBody;
import network.PinTuanCallback;

import org.json.JSONObject;

import common.CommonUtils;

public class GroupListPresenter extends BasePresenter2
{
    GroupListener listener;

    private com.android.volley.RequestQueue requestQueue;
    Activity activity;
    @Override
    public void detach()
    {
        this.activity = null;
    }

    public GroupListPresenter(Activity a, GroupListener lis)
    {
        this.listener = lis;
        this.requestQueue = NineApplication.getInstance().getVolleyQueue();
        this.activity = a;
    }

    /**
     * 请求拼团码，返回结果交给 parseGroupResponse 解析
     *
     * @param pintuanLoginParam 登录参数
     */
    public void requestSpellCode(String pintuanLoginParam)
    {
        // A network type of 0 shows the net_error toast and sends nothing.
        if (CommonUtils.getNetworkType(activity) == 0)
        {
            CommonUtils.showToast(activity, activity.getResources().getText(R.string.net_error).toString());
            return;
        }

        String params = CommonUtils.getQQLoginParams(pintuanLoginParam);
        CommonUtils.log('i', "APP--->Group Login Personal request");

        NetBody body = new NetBody(
                29,
                "http://api.groupbuy.example/regiment/spellCode?",
                params,
                (PinTuanCallback) this.activity);

        AppCore.sendProtocolRequest(body, new GroupListStatusListener(this));
    }

    /**
     * 解析生成拼团商城地址的返回结果
     * @param resultContent 返回结果
     */
    final void parseGroupResponse(String resultContent)
    {
        JSONObject root;
        try
        {
            root = new JSONObject(resultContent);
            if (root == null)
            {
                return;
            }

            // optString gives an empty string for a missing status, which the isEmpty check turns
            // into a silent return.
            String status = root.optString("status");
            if (CommonUtils.isEmpty(status))
            {
                return;
            }

            if (status.equals("success"))
            {
                JSONObject result = root.optJSONObject("result");
                if (result == null)
                {
                    return;
                }
                // A missing url becomes an empty string, which is still passed to onGroupSelected.
                String url = result.optString("url");
                this.listener.onGroupSelected(url);
            }
            else if (status.equals("error"))
            {
                String error = root.optString("message");
                if (!CommonUtils.isEmpty(error))
                {
                    this.listener.onGroupRemoved(error);
                }
                else
                {
                    this.listener.onGroupRemoved(null);
                }
            }
            else if (status.equals("warning"))
            {
                String warning = root.optString("message");
                if (!CommonUtils.isEmpty(warning))
                {
                    this.listener.onGroupRemoved(warning);
                }
                else
                {
                    this.listener.onGroupRemoved(null);
                }
            }

        }
        catch (Exception e)
        {
            // Malformed JSON or any other exception ends in onGroupRemoved(null), so the caller
            // still hears of a failed parse.
            e.printStackTrace();
            this.listener.onGroupRemoved(null);
        }
    }

    /**
     * 获取拼团列表信息
     * @param page 页数
     */
    public void loadPinTuanList(int page, String menu_id, boolean mIsDefaultrows)
    {
        // info and list are handed to the success listener, which appends to list; because info
        // already holds that list, filling it also fills info.
        GroupListInfo info = new GroupListInfo();
        ArrayList<PinTuanInfo> list = new ArrayList<PinTuanInfo>();
        info.setLists(list);

        String url;
        // mIsDefaultrows selects the getRows endpoint; otherwise getAll is used.
        if (mIsDefaultrows)
        {
            url = "http://api.groupbuy.example/api/getRows";
        }
        else
        {
            url = "http://api.groupbuy.example/api/getAll";
        }

        StringBuffer buffer = new StringBuffer(url.length()+50);
        // page and menu_id go into both the query string and the form-style body built below.
        String requestUrl = buffer.append(url).append(ApiConfig.getQuery())
                                  .append("&page="+page).append("&menu_id="+menu_id).toString();

        String params = CommonUtils.getCommonReqParams();
        params += "&menu_id=" + menu_id;
        params += "&page=" + page;

        // The body is passed as a String; no retry policy is set, so Volley's default timeout and
        // retries apply.
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                requestUrl, params,
                new GroupListSuccessListener(this, info, list),
                new GroupListErrorListener(this));

        this.requestQueue.add(request);
    }
}
