/*
 * Serializable push message with a title, content and two int type codes that default to 0.
 */
package baseclass;

import java.io.Serializable;

public class MessageCenterPushInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    public String msg_title = null;
    public String msg_content = null;
    public int push_msg_type = 0;
    public int msg_type = 0;
}
