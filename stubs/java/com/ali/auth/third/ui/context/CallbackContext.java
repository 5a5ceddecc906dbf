/* Stand-in for the Alibaba account SDK used by the Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.ali.auth.third.ui.context;

import android.content.Intent;

/**
 * Activities hand their results to the SDK here. The stand-in starts no activity of its own, so
 * no result is ever its own and this does nothing.
 */
public class CallbackContext {
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
