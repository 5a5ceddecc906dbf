/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade.page;

import android.net.Uri;

/** The detail page of one goods item. */
public class AlibcDetailPage extends AlibcBasePage {
    private String itemId;

    public AlibcDetailPage(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public String genOpenUrl() {
        if (itemId == null || itemId.length() == 0) {
            return null;
        }
        return baseUrl + "/item/detail?id=" + Uri.encode(itemId);
    }
}
