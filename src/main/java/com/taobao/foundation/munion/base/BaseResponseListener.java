package com.taobao.foundation.munion.base;

import com.android.volley.Response;

/**
 * Base callback for delivering parsed responses and errors.
 */
public abstract class BaseResponseListener<T> implements Response.ErrorListener, Response.Listener<T> {

	/**
	 * Subclasses must also implement the error callback from Response.ErrorListener.
	 */
	@Override
	public abstract void onResponse(T response);

}
