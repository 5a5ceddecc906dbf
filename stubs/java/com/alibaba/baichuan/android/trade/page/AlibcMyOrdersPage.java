/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade.page;

/** The signed-in user's orders, filtered by status (0 = all) and, optionally, to every order. */
public class AlibcMyOrdersPage extends AlibcBasePage {
    private int status;
    private boolean allOrder;

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }

    @Override
    public String genOpenUrl() {
        return baseUrl + "/orders?status=" + status + "&all=" + allOrder;
    }
}
