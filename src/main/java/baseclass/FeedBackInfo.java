/*
 * Holds one feedback message with its reply, from the data list of POST /feedback/list
 * (ApiClient.loadFeedbackList). It extends LitePal's DataSupport, so each instance can be saved as
 * a row whose columns come from these fields.
 */
package baseclass;

import org.litepal.crud.DataSupport;

/**
 * A feedback and its reply; stored with LitePal, read marks it seen.
 */
public class FeedBackInfo extends DataSupport {

	/**
	 * msgId is the server's id, kept apart from the row id LitePal assigns on save.
	 */
	private int msgId;
	private String title;
	private String content;
	private String explain;
	private long add_time;
	/**
	 * read is client state: false on a fresh object until setRead(true) is called and the row
	 * saved again.
	 */
	private boolean read;

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public long getAdd_time() {
		return add_time;
	}

	public void setAdd_time(long add_time) {
		this.add_time = add_time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
