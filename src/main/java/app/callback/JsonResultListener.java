package app.callback;

import org.json.JSONObject;

/**
 * Results come as a raw string with status code, or as a parsed JSONObject.
 */
public interface JsonResultListener {

    /**
     * @param result 执行结果
     * @param statusCode 错误代码
     */
    void onResult(final String result, final int statusCode);

    /**
     * @param jResult 网络请求传回来的jsonobject
     */
    void onJsonResult(final JSONObject jResult);
}
