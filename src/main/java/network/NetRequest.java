/*
 * Holds one API request: its type, JSON payload, result callback and int settings, with getters to
 * read them. The full constructor stores reCount in extraA and duration in extraB; the short one
 * sets those and flags to zero. The public enabled flag starts true. clear drops the payload and
 * error message but keeps the callback and settings.
 */
package network;

import org.json.JSONObject;

/**
 * 说明:api请求的代号与存储
 */

public class NetRequest {
    private int status; // 做为请求状态,方便以后修改使用 0表示未启动请求
    private Object tag;
    public boolean enabled;
    private int retryCount;
    private int flags, extraA, extraB, type;
    private String errorMsg;
    private JSONObject data;
    private DataCallback callback;
    private long startTime;
    private String url;

    /**
     * Example: new NetRequest(3, body, cb, 1, 2, 5000, tag) gives getFlags()==1, getExtraA()==2
     * and getExtraB()==5000.
     */
    public NetRequest(int t, JSONObject data, DataCallback callback, int flags, int reCount, int duration, Object tag) {
        this.type = t;
        this.data = data;
        this.callback = callback;
        this.extraA = reCount;
        this.extraB = duration;
        this.tag = tag;
        this.flags = flags;
        this.enabled = true;
    }

    /**
     * The tag is left null, so getTag returns null for requests built this way.
     */
    public NetRequest(int t, JSONObject data, DataCallback callback) {
        this.type = t;
        this.data = data;
        this.callback = callback;
        this.extraA = 0;
        this.extraB = 0;
        this.startTime = 0;
        this.flags = 0;
        this.enabled = true;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getType() {
        return type;
    }

    public JSONObject getData() {
        return data;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getUrl() {
        return url;
    }

    /**
     * After this call getData returns null, so any later read of the payload gets nothing.
     */
    public void clear() {
        data = null;
        errorMsg = null;

    }

    public DataCallback getCallback() {
        return callback;
    }

    public int getExtraA() {
        return extraA;
    }

    public int getFlags() {
        return flags;
    }

    public int getExtraB() {
        return extraB;
    }

    public int getStatus() {
        return status;
    }

    public Object getTag() {
        return tag;
    }

}
