/*
 * Record of pid, type and expDate; type starts at TYPE_NONE and expDate at 0.
 */
package baseclass;

/**
 * 缺货登记
 */
public class MsqDetail {

	public static final int TYPE_NONE = 0;
	public static final int TYPE_ONE = 1; // 某个商品
	public static final int TYPE_GLOBAL = 2; // 全球购所有商品

	public static final int PID_GLOBAL = 0;

	public long expDate = 0;
	public int pid;
	public int type = 0;

}
