/*
 * System message record; free resets the id to 0 and nulls its three strings.
 */
package baseclass;

public class MessageSystemDetail {

	public int msgId = 0;
	public String msgContent = null;
	public String msgTime = null;
	public String msgTitle = null;

	public void free() {
		msgId = 0;
		msgContent = null;
		msgTime = null;
		msgTitle = null;
	}

}
