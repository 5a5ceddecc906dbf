/*
 * Carries one push notification's text, sound, vibration and clear flags, id and time as public
 * fields.
 */
package baseclass;

/***
 * @Functional Description:推送内容
 */

public class PushDetail {

    /**
     * 30 * 60 * 1000 = 1,800,000 milliseconds, which is 30 minutes.
     */
    public static final long DEF_GET_PUSH = 30 * 60 * 1000;

    public String sPushTitle = null;
    public String sPushContent = null;
    public boolean sIsound = true;
    public boolean sIsVibrate = true;
    public boolean sIsCanClear = true;
    public int sPushId = 0;
    public long sPushTime = 0l;

    public PushDetail() {}
}
