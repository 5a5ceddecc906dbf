/*
 * Single-method interface through which Volley requests are queued.
 */
package com.taobao.foundation.newxp.net;

import com.android.volley.Request;

public interface RequestAdder {
    /** 
     * @Description: 接受一个request请求
     */
    public <T> Request<T> add(Request<T> request);
}
