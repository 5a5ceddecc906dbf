/*
 * Wraps a list of label strings that getFeedbackLables creates on first access if it is still
 * null.
 */
package baseclass;

import java.util.ArrayList;

public class FeedbackLableInfo {

	public ArrayList<String> feedbackLables;

	public ArrayList<String> getFeedbackLables() {
		if (feedbackLables == null)
			feedbackLables = new ArrayList<String>();
		return feedbackLables;
	}
}
