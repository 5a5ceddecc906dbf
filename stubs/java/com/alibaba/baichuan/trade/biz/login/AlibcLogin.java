/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.trade.biz.login;

import android.os.Handler;
import android.os.Looper;

import com.ali.auth.third.core.model.Session;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;

import java.util.UUID;

/**
 * Sign-in for the trade pages. The stand-in has no login screen: showLogin signs in a user made
 * here (a new openId, a nick and an avatar address built from it) and holds the session in memory
 * until logout or the next AlibcTradeSDK.asyncInit (a new app process). Results are posted to the
 * main thread, as the real login screen reports after the call has returned.
 */
public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    private Session session;

    private AlibcLogin() {
    }

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public synchronized boolean isLogin() {
        return session != null;
    }

    public synchronized Session getSession() {
        return session;
    }

    public void showLogin(final AlibcLoginCallback callback) {
        synchronized (this) {
            if (session == null) {
                Session s = new Session();
                s.openId = UUID.randomUUID().toString();
                s.nick = "tb_" + s.openId.substring(0, 8);
                s.avatarUrl = AlibcBasePage.baseUrl + "/avatar/" + s.openId + ".png";
                session = s;
            }
        }
        post(callback);
    }

    public void logout(AlibcLoginCallback callback) {
        clear();
        post(callback);
    }

    /** Drops the session without a callback (a new process starts signed out). */
    public synchronized void clear() {
        session = null;
    }

    private static void post(final AlibcLoginCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(0);
            }
        });
    }
}
