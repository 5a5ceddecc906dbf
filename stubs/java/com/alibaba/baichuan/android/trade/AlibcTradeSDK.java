/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade;

import android.content.Context;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

/**
 * Set-up of the trade SDK; the stand-in needs nothing, so init always succeeds. Init starts signed
 * out, as a new process does (the stand-in keeps its session in memory only).
 */
public class AlibcTradeSDK {
    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        AlibcLogin.getInstance().clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public static boolean setTaokeParams(AlibcTaokeParams params) {
        return true;
    }

    public static void destory() {
    }
}
