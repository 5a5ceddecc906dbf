/*
 * Holds a user push's title, message, type and URL as public Serializable fields.
 */
package baseclass;

import java.io.Serializable;

/**
 * 用户推送信息
 */

public class UserPushBean implements Serializable {
    public String title;
    public String msg;
    public String type;
    public String url;

}
