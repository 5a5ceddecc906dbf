/*
 * Passes pull-to-refresh gestures to ActFragment: a pull starts loadDataOnce, and a pull may begin
 * only when the library's default check finds the content can move down.
 */
package fragment;

import android.view.View;

import com.chanven.lib.cptr.PtrDefaultHandler;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.chanven.lib.cptr.PtrHandler;

class ActFragmentRefreshListener implements PtrHandler {
	final ActFragment actFragment;

	ActFragmentRefreshListener(ActFragment actFragment) {
		this.actFragment = actFragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		actFragment.loadDataOnce();
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

		return PtrDefaultHandler.checkContentCanBePulledDown(frame,content,header);
	}


}
