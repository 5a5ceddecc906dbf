/*
 * Handles taps on drawer menu rows. Row 0 finishes the host activity when initialIndex is 1 and
 * otherwise just closes the drawer. Tapping the row that is already selected also closes the
 * drawer. Any other row becomes the selection, updates the adapter and opens SearchActivity with
 * the row's title, index and category IDs, then closes the drawer.
 */
package fragment;

import android.content.Intent;
import android.view.View;

import adapter.LeftMenuAdapter;

import entryView.SearchActivity;

/**
 * 抽屉菜单 选项点击监听器
 */
class DrawerItemClickListener implements LeftMenuAdapter.LeftMenuItemListener {
    final FragmentDrawer drawer;

    DrawerItemClickListener(FragmentDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position == 0) {
            if (this.drawer.initialIndex == 1) {
                this.drawer.getActivity().finish();
            } else {
                this.drawer.drawerLayout.closeDrawers();
            }
        } else if (position == this.drawer.selectedIndex) {
            this.drawer.drawerLayout.closeDrawers();
        } else {
            this.drawer.selectedIndex = position;
            this.drawer.menuAdapter.setSelectedPosition(position);
            Intent intent = new Intent(this.drawer.getActivity(), SearchActivity.class);
            int[] menu = (int[]) this.drawer.menuAdapter.getMenuItem(this.drawer.selectedIndex);
            int categoryId = this.drawer.menuAdapter.getCategoryId(position);
            int oldCategoryId = this.drawer.host.getCategoryId();
            // The menu item is an int array whose second entry is a string resource used as the
            // title; shorter arrays send no title extra.
            if (menu.length >= 2) {
                intent.putExtra("titleName", this.drawer.getString(menu[1]));
            }
            intent.putExtra("focusId", this.drawer.selectedIndex);
            intent.putExtra("typeId", categoryId);
            intent.putExtra("categoryId", oldCategoryId);
            this.drawer.startActivity(intent);
            this.drawer.drawerLayout.postDelayed(new DrawerCloseRunnable(this), 0);
        }
    }
}
