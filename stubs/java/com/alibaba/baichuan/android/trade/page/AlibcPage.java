/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade.page;

/** A page given by its full address. */
public class AlibcPage extends AlibcBasePage {
    private String url;

    public AlibcPage(String url) {
        this.url = url;
    }

    @Override
    public String genOpenUrl() {
        return url;
    }
}
