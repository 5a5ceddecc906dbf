/*
 * Base for fragments built around a classic pull-to-refresh frame. onCreateView finds the frame in
 * the root made by the parent, ignores pulls during horizontal moves, makes the subclass its
 * PtrHandler and then calls the initContent hook.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.chanven.lib.cptr.PtrHandler;
import com.xg.nine.R;

public abstract class RefreshBaseFragment extends BaseFragment implements PtrHandler {

	private boolean loaded;
	protected PtrClassicFrameLayout refreshLayout = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = super.onCreateView(inflater, container, savedInstanceState);
		refreshLayout = (PtrClassicFrameLayout) root.findViewById(R.id.refresh_list_view_frame);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout.setPtrHandler(this);
		initContent(root);
		return root;
	}
	
	/**
	 * Only records that a load has finished; neither flag is read here.
	 */
	protected void onLoadFinished(boolean isUserLoad,boolean isFirstTime) {
		loaded = true;
	}
	
	protected void initContent(View root){}
	/**
	 * Posts RefreshBaseRunnable to the frame after 300 ms, so onCreateView must have set
	 * refreshLayout first.
	 */
	protected void scheduleRefresh() {
		refreshLayout.postDelayed(new RefreshBaseRunnable(this), 300L);
	}
}
