/*
 * Joins Volley's success and error listeners into one callback type.
 */
package com.telnenor.mobile.search.request;

import com.android.volley.Response;

public abstract class AdCallback<T> implements Response.ErrorListener,Response.Listener<T>{
	
	@Override
	public abstract void onResponse(T response);
}
