/*
 * Holds system and feedback message lists; the getters create them on first access and the setters
 * replace them outright.
 */
package baseclass;

import java.util.ArrayList;

public class MessageCenterInfo {

	private ArrayList<MessageSystemDetail> systemMsgList = null;

	private ArrayList<MessageFeedbackDetail> feedbackMsgList = null;

	public ArrayList<MessageSystemDetail> getSystemMsgList() {
		if (systemMsgList == null)
			systemMsgList = new ArrayList<MessageSystemDetail>();
		return systemMsgList;
	}

	/**
	 * Passing null is allowed; the next getSystemMsgList call then creates an empty list.
	 */
	public void setSystemMsgList(ArrayList<MessageSystemDetail> systemMsgList) {
		this.systemMsgList = systemMsgList;
	}

	public ArrayList<MessageFeedbackDetail> getFeedbackMsgList() {
		if (feedbackMsgList == null)
			feedbackMsgList = new ArrayList<MessageFeedbackDetail>();
		return feedbackMsgList;
	}

	public void setFeedbackMsgList(
			ArrayList<MessageFeedbackDetail> feedbackMsgList) {
		this.feedbackMsgList = feedbackMsgList;
	}

	/**
	 * Clears both lists without calling free on their messages; with isDestroy true the references
	 * are dropped as well.
	 */
	public void free(boolean isDestroy) {
		if (systemMsgList != null) {
			systemMsgList.clear();
			if (isDestroy)
				systemMsgList = null;
		}
		if (feedbackMsgList != null) {
			feedbackMsgList.clear();
			if (isDestroy)
				feedbackMsgList = null;
		}
	}
}
