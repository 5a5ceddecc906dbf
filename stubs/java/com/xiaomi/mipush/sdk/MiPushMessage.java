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

    private String content;
    private String title;
    private int passThrough;
    private boolean notified;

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
        return "passThrough={" + passThrough + "},content={" + content + "},title={" + title
                + "},isNotified={" + notified + "}";
    }
}
