package baseclass;

import java.util.List;
import java.util.Map;

/**
 * Switches use 0 for off and 1 for on; groupTime is in minutes but kept as a String.
 */
public class MainMenuCfgInfo {

	public List<Map<String, String>> showTimeList; // first为红包活动开始时间，
	// second为红包活动结束时间；
	public int groupSwitch; // 拼团开关，0，关闭，1，打开；打开的话，显示拼团频道和拼团列表页；
	public String groupTime; // 拼团倒计时时间（分钟），
	public int groupPersonalSwitch; // 个人中心开团，0，关闭，1，打开；
	public String navigat_status; // 导航开关
	public int navigatId; // 预留
	public int verCfg; // 数据格式版本
}
