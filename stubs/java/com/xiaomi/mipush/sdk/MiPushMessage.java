/* Stand-in for the Xiaomi push SDK (not served by any Maven registry): only the members this app calls. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * A push message, carried as a Serializable extra (PushMessageReceiver.KEY_MESSAGE) of the
 * broadcast that delivers it. passThrough 1 is a pass-through message the app handles itself;
 * 0 is a notification, notified once it is shown in the status bar.
 */
public class MiPushMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    private String messageId;
    private String content;
    private String title;
    private String description;
    private String alias;
    private String topic;
    private int passThrough;
    private boolean notified;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public int getPassThrough() {
        return passThrough;
    }

    public void setPassThrough(int passThrough) {
        this.passThrough = passThrough;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }

    @Override
    public String toString() {
        return "messageId={" + messageId + "},passThrough={" + passThrough + "},alias={" + alias
                + "},topic={" + topic + "},content={" + content + "},description={" + description
                + "},title={" + title + "},isNotified={" + notified + "}";
    }
}
