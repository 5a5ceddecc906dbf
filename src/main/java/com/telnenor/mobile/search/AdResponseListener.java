/*
 * Volley callback for one ad request: it parses a successful JSON reply into an ad list and passes
 * it to the search's listener, or passes on a failure message.
 */
package com.telnenor.mobile.search;

import com.telnenor.mobile.search.request.AdCallback;
import com.android.volley.VolleyError;

import java.util.List;

import org.json.JSONObject;

final class AdResponseListener extends AdCallback<JSONObject> {

	final AliSearch search;

	AdResponseListener(AliSearch search) {
		this.search = search;
	}

	@Override
	public final void onErrorResponse(VolleyError e) {
		if(search.listener != null){
			// The error text is added with no separator, so a message "timeout" gives "req
			// failtimeout".
			String errorMsg  = "req fail";
			if(e != null ){
				errorMsg = errorMsg + e.getMessage();
			}
			search.listener.onRequestFail(errorMsg);
		}
	}

	@Override
	public final void onResponse(JSONObject response) {
		// Parsing runs even with no listener set, and the list may be empty.
		List<AliSearchAdInfo> adInfo = AdResponseParser.parseAds(response);
		if(search.listener != null){
			search.listener.onRequestAdSuccess(adInfo);
		}
	}

}
