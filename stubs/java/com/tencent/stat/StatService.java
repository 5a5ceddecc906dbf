/* Stand-in for the Tencent MTA statistics SDK (not served by any Maven registry): only the members this app calls. */
package com.tencent.stat;

import android.content.Context;

/** Page statistics; the stand-in has no statistics server, so it records nothing. */
public class StatService {
    public static void onPause(Context context) {
    }
}
