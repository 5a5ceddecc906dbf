/*
 * Feedback message record with a read flag, an id, texts and times.
 */
package baseclass;

public class MessageFeedbackDetail {

    public boolean isRead = true;
    public int msgId = 0;
    public String msgAddContent = null;
    public String msgUpdateContent = null;
    public String msgAddTime = null;
    public String msgUpdateTime = null;
    public String msgTitle = null;

    public void free() {
        // A new instance starts with isRead true, but free sets it false.
        isRead = false;
        msgId = 0;
        msgAddContent = null;
        msgUpdateContent = null;
        msgAddTime = null;
        msgUpdateTime = null;
        msgTitle = null;
    }

}
