/*
 * Fills a grid of eight fixed personal-centre entries, pairing titles[i] with icons[i], and reuses
 * row views through a holder kept in each view's tag. Entry 2 (消息中心) shows a red dot when the help
 * flag is above zero or feedback is flagged as shown. Each such bind also broadcasts
 * "action_show_per_center_dot".
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xg.nine.R;

import common.CommonUtils;

public class PersonalGridAdapter extends BaseAdapter {
	private Context context;
	private String[] titles;
	private int[] icons;

	public PersonalGridAdapter(Context context) {
		this.context = context;
		titles = new String[]{"购物车", "收藏夹", "消息中心", "设置", "帮助中心", "分享应用", "意见反馈", "注册账号"};
		icons = new int[]{R.drawable.ico_list1, R.drawable.ico_list2, R.drawable.ico_list3,
				R.drawable.ico_list4, R.drawable.ico_list5, R.drawable.ico_list6, R.drawable.ico_list7, R.drawable.ico_list8};
	}

	@Override
	public int getCount() {
		return titles.length;
	}

	@Override
	public Object getItem(int i) {
		// No item objects or IDs are exposed; entries are known only by position.
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		final PersonalGridViewHolder holder;
		// A null view means there is no recycled row yet, so one is inflated and its views are
		// cached in a holder on the tag; otherwise that holder is reused.
		if (view == null) {
			view = View.inflate(context, R.layout.personal_grid_item, null);
			holder = new PersonalGridViewHolder();
			holder.title = (TextView) view.findViewById(R.id.personal_item_title);
			holder.icon = (ImageView) view.findViewById(R.id.personal_item_image);
			holder.redDot = (ImageView) view.findViewById(R.id.point);
			view.setTag(holder);
		} else {
			holder = (PersonalGridViewHolder) view.getTag();
		}
		holder.title.setText(titles[i]);
		holder.icon.setImageResource(icons[i]);
		// The broadcast is sent on every bind of this entry while the condition holds, so
		// redrawing the grid can send it more than once.
		if (i == 2 && (CommonUtils.getShowHelpFlag(context) > 0 || CommonUtils.isFeedbackShown(context))) {
			holder.redDot.setVisibility(View.VISIBLE);
			//广播通知，显示小红点
			Intent intent = new Intent();
			intent.setAction("action_show_per_center_dot");
			context.sendBroadcast(intent);
		} else {
			holder.redDot.setVisibility(View.GONE);
		}
		return view;
	}


	static class PersonalGridViewHolder {
		public TextView title;
		public ImageView icon;
		public ImageView redDot;
	}
}
