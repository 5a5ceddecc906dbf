/*
 * Builds the side drawer's menu as a two-column grid whose width is derived from
 * AppCore.platformId, and hands item clicks to a DrawerItemClickListener that receives this
 * fragment. The host activity is cast to PageHost on attach. selectedIndex is reset to -1 on
 * detach and destroy, so a rebuilt menu passes -1 to the adapter.
 */
package fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import adapter.LeftMenuAdapter;

import app.callback.PageHost;

import com.xg.nine.R;

import manage.AppCore;

public class FragmentDrawer extends Fragment {

	DrawerLayout drawerLayout;

	private View rootView;

	private RecyclerView menuView = null;

	LeftMenuAdapter menuAdapter = null;

	int selectedIndex = -1;

	PageHost host = null;

	int initialIndex = 0;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		host = (PageHost) activity;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		selectedIndex = -1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.fragment_drawer, container, false);
		initMenu(rootView);
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		selectedIndex = -1;
	}

	public void initMenu(View view) {
		menuView = (RecyclerView) view.findViewById(R.id.gridview_left_menu);
		ViewGroup.LayoutParams params = menuView.getLayoutParams();
		// The width is 60% of AppCore.platformId, truncated to int; for example, 1080 gives 648.
		params.width = (int) (AppCore.platformId * 0.6);
		menuView.setLayoutParams(params);
		menuAdapter = new LeftMenuAdapter(getActivity());
		menuView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
		menuView.setAdapter(menuAdapter);
		menuAdapter.setSelectedPosition(selectedIndex);
		menuAdapter.setOnItemClickListener(new DrawerItemClickListener(this));
	}

	/**
	 * Writes nothing to outState and skips the super call, so no fragment state is saved here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

}
