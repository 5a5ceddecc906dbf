/*
 * Keeps a per-day list of exposure records and persists them through AppDatabase. add turns
 * GoodsDetail items into ExpDetail entries and skips any id/type pair that check finds already
 * recorded for today. It then saves only the new entries on a background thread. sendFinish marks
 * every held entry with state 1 and saves the whole list on the caller's thread.
 */
package baseclass;

import android.content.Context;

import app.config.AppDatabase;

import common.CommonUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 广告上报列表
 */
public class ExpInfo {

	private ArrayList<ExpDetail> expList = null;

	public ArrayList<ExpDetail> getExpList() {
		if (expList == null)
			expList = new ArrayList<ExpDetail>();
		return expList;
	}

	/**
	 * A null date argument always returns false, since entries with a null date are skipped.
	 */
	public boolean check(int pid, int type, String date) {
		boolean state = false;
		ArrayList<ExpDetail> list = getExpList();
		for (ExpDetail detail : list) {
			if (detail.lpId == pid && detail.type == type
					&& detail.date != null && detail.date.equals(date)) {
				state = true;
				break;
			}
		}
		return state;
	}

	public void sendFinish(Context context) {
		if (this.expList == null || expList.size() < 1)
			return;

		Iterator<ExpDetail> iterator = expList.iterator();
		while (iterator.hasNext()) {
			ExpDetail detail = iterator.next();
			detail.state = 1;
		}
		AppDatabase.getInstance(context).saveExpList(this.expList);
	}

	private int getExpId(int id, int type, int pos) {
		// Packs source, goods type and position into one id, e.g. sources 3, type 2, pos 45 give
		// (30 + 2) * 1000 + 45 = 32045; values stay distinct only while type is 0-9 and pos 0-999.
		int value = (id * 10 + type) * 1000 + pos;
		return value;
	}

	public void add(final Context context, ArrayList<GoodsDetail> list,
			boolean isApi, int sources) {
		if (list == null || list.size() < 1)
			return;

		final String date = CommonUtils.getTodayDate();
		ArrayList<ExpDetail> mList = getExpList();
		final ArrayList<ExpDetail> saveList = new ArrayList<ExpDetail>();

		for (GoodsDetail detail : list) {
			if (!check(detail.pid, 1, date)) {
				ExpDetail ed = new ExpDetail();
				ed.lpId = detail.pid;
				ed.type = 1;
				ed.date = date;
				mList.add(ed);

				saveList.add(ed);
			}

			if (!isApi) {
				int pId = getExpId(sources, detail.type, detail.pos);
				if (!check(pId, 0, date)) {
					ExpDetail ed = new ExpDetail();
					ed.lpId = pId;
					ed.type = 0;
					ed.date = date;
					mList.add(ed);

					saveList.add(ed);
				}
			}
		}

		if (saveList.size() >= 1) {
			new Thread() {
				@Override
				public void run() {
					AppDatabase.getInstance(context).saveExpList(saveList);
					saveList.clear();
				}
			}.start();
		}
	}

	public void free(boolean isDestroy) {
		if (expList != null)
			expList.clear();

		if (isDestroy) {
			this.expList = null;
		}
	}
}
