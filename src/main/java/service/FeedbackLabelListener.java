/*
 * Parses a feedback-label response and saves the labels through CommonUtils only when they differ
 * from the copy already stored for the service.
 */
package service;

import baseclass.FeedbackLableInfo;

import bean.GenericBean;

import com.android.volley.Response;

import common.CommonUtils;

import network.ApiRequests;

import org.json.JSONObject;

class FeedbackLabelListener implements Response.Listener<JSONObject> {
	final XgService service;

	FeedbackLabelListener(XgService service) {
		super();
		this.service = service;
	}

	@Override
	public void onResponse(JSONObject jsonObj) {
		GenericBean<FeedbackLableInfo> generic = ApiRequests
				.parseFeedbackLabels(jsonObj.toString());
		if (generic != null && generic.value != null) {
			FeedbackLableInfo flInfo = generic.value;
			int oldLength = CommonUtils.getFeedbackLabels(service).size();
			int newLength = flInfo.getFeedbackLables().size();
			// Saves when nothing is stored, the sizes differ or the lists are unequal; for
			// example, 3 stored and 3 equal received labels skips the write, while 0 stored always
			// writes, even an empty list.
			if (oldLength < 1 || oldLength != newLength
					|| !CommonUtils.getFeedbackLabels(service).equals(
							flInfo.getFeedbackLables()))
				CommonUtils.saveFeedbackLabels(service,
						flInfo.getFeedbackLables());
		}
	}
}
