package com.cynorio.analy.net;

import org.json.JSONObject;

/**
 * One queued statistics post: its type (index into NetworkMessage.paths), JSON body and callback.
 * retry false means it is dropped without posting.
 */
public class RequestTask {
	private final int type;
	private final JSONObject payload;
	private ResponseCallback callback;
	public boolean retry = true;

	public RequestTask(int type, JSONObject payload, ResponseCallback callback) {
		this.type = type;
		this.payload = payload;
		this.callback = callback;
	}

	public int getType() {
		return type;
	}

	public JSONObject getPayload() {
		return payload;
	}

	public ResponseCallback getCallback() {
		return callback;
	}

	/**
	 * Called once the worker is done with the task: drops the callback.
	 */
	public void finish() {
		callback = null;
	}
}
