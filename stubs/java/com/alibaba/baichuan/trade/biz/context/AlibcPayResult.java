/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.trade.biz.context;

import java.util.ArrayList;
import java.util.List;

/** Order ids of a payment. */
public class AlibcPayResult {
    public List<String> paySuccessOrders = new ArrayList<String>();
}
