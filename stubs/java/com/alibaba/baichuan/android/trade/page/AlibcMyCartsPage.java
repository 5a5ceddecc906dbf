/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade.page;

/** The signed-in user's shopping cart. */
public class AlibcMyCartsPage extends AlibcBasePage {
    public AlibcMyCartsPage() {
    }

    @Override
    public String genOpenUrl() {
        return baseUrl + "/cart";
    }
}
