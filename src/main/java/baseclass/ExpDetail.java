/*
 * Record with an id, a date string, a type (TYPE_EXP_LID 0 or TYPE_EXP_PID 1) and a state that
 * starts at STATE_EXP_UNSEND (0).
 */
package baseclass;

public class ExpDetail {
    //未发送或者还没有评论
    public static final int STATE_EXP_UNSEND = 0;
    //已经发送和已经评论
    public static final int STATE_EXP_SEND = 1;
    
    public static final int TYPE_EXP_LID = 0;
    public static final int TYPE_EXP_PID = 1;
    
	public int lpId;
	public String date;
	public int type;
	public int state = STATE_EXP_UNSEND;
}
