/*
 * Keeps a reference to the home fragment; both tab callbacks have empty bodies, so tab taps
 * trigger nothing here.
 */
package fragment;

class HomeTabSelectListener implements com.flyco.tablayout.listener.OnTabSelectListener {
    final HomeFragment homeFragment;

    HomeTabSelectListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void onTabReselect(int i) {

    }

    @Override
    public void onTabSelect(int i, int i2) {
    }
}
