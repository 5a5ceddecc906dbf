/*
 * Closes all open drawers of the drawer's layout; posted after a menu tap opens the search screen.
 */
package fragment;

class DrawerCloseRunnable implements Runnable {
    final DrawerItemClickListener clickListener;

    DrawerCloseRunnable(DrawerItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        this.clickListener.drawer.drawerLayout.closeDrawers();
    }
}
