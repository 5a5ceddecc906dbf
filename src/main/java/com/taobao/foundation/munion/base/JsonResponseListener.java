package com.taobao.foundation.munion.base;

import org.json.JSONObject;

/**
 * 抽象响应监听器,仅返回JSONObject
 */
public abstract class JsonResponseListener extends BaseResponseListener<JSONObject> {
}
