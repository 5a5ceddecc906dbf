/*
 * When a home menu row is tapped, passes the position fixed at bind time to the adapter's menu
 * listener.
 */
package adapter;

import android.view.View;

class HomeMenuClickListener implements View.OnClickListener {
	final HomeMenuAdapter adapter;
	final int position;

	HomeMenuClickListener(HomeMenuAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onMenuClick(position);
	}
}
