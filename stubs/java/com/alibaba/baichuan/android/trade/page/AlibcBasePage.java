/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade.page;

/**
 * A trade page; each kind builds its web address from its own fields on baseUrl, which a run may
 * point at its own server.
 */
public abstract class AlibcBasePage {
    public static String baseUrl = "https://h5.trade.example";

    /** The address the page loads, or null when it has none. */
    public abstract String genOpenUrl();
}
