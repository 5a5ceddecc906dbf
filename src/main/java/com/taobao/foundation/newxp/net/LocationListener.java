package com.taobao.foundation.newxp.net;

import com.taobao.foundation.munion.base.JsonResponseListener;

/**
 * 位置监听
 * 
 * 
 */
public abstract class LocationListener extends JsonResponseListener {
    /**
     * On location.
     * 
     * @param url
     *            the url
     */
    public abstract void onLocation(String url);
}
