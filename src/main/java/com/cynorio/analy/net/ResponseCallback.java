package com.cynorio.analy.net;

import com.cynorio.analy.model.ValueHolder;

/**
 * Gets the parsed reply of a RequestTask (value null when the post failed).
 */
public interface ResponseCallback {
	void onResponse(ValueHolder<?> result);
}
