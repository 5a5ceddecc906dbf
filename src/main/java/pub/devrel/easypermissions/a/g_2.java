/*
 * Forwards a permission request to the wrapped support-library Fragment by calling its
 * requestPermissions with the perms and request code.
 */
package pub.devrel.easypermissions.a;

import android.support.v4.app.Fragment;

class g_2 extends c_2<Fragment> {
    public g_2(Fragment host) {
        super(host);
    }

    @Override
    public void a(int requestCode, String... perms) {
        a().requestPermissions(perms, requestCode);
    }
}
