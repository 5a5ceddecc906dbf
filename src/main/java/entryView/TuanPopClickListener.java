/*
 * Click handler for the tuan pop dialog, where any click closes the group dialog. The right button
 * then opens GroupWebView with the info's tuanUrl under the KEY_WEBURL extra.
 */
package entryView;

import android.content.Intent;
import android.view.View;

import baseclass.TuanPopInfo;

import com.xg.nine.R;

import webview.GroupWebView;

class TuanPopClickListener implements View.OnClickListener {
	final CommonActivity activity;
	final TuanPopInfo info;

	TuanPopClickListener (CommonActivity activity, TuanPopInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		activity.closeGroupDialog();
		switch (id) {
		case R.id.textview_btn_right:					
			Intent intent3=new Intent(activity, GroupWebView.class);
			intent3.putExtra("KEY_WEBURL", info.tuanUrl);    							
			activity.startActivity(intent3);	
			break;

		default:
			break;
		}
	}	
	
}
