/*
 * Four public string fields for one group entry, all null until assigned.
 */
package baseclass;

public class GroupDetail {
	public String url = null;
	public String count = null;
	public String price = null;
	public String content = null;
}
