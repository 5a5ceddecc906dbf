package fragment;

/**
 * Both tab callbacks do nothing, so tab events trigger no work here.
 */
class HomeTabSelectListener implements com.flyco.tablayout.a.b_2 {
    final HomeFragment homeFragment;

    HomeTabSelectListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void e(int i) {

    }

    @Override
    public void b(int i, int i2) {
    }
}
