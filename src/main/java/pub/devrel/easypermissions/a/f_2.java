package pub.devrel.easypermissions.a;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RestrictTo;
import android.support.v4.app.Fragment;

/**
 * Chooses a permission requester by host type. From API 23 each host type gets its own class;
 * older releases all share e_2.
 */
@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public abstract class f_2<T> {
    // The host (activity or fragment) the permissions are requested from.
    private T a;

    // Requests the given permissions directly from the host.
    public abstract void a(int i, String... strArr);

    public static f_2 a(Activity host) {
        // Runtime permission requests only exist from API 23 on.
        if (Build.VERSION.SDK_INT >= 23) {
            return new a_2(host);
        }
        return new e_2(host);
    }

    public static f_2 a(Fragment host) {
        if (Build.VERSION.SDK_INT >= 23) {
            return new g_2(host);
        }
        return new e_2(host);
    }

    public static f_2 a(android.app.Fragment host) {
        if (Build.VERSION.SDK_INT >= 23) {
            return new d_2(host);
        }
        return new e_2(host);
    }

    public f_2(T host) {
        this.a = host;
    }

    // Returns the host.
    public T a() {
        return this.a;
    }
}
