/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.trade.biz.context;

/** Passed to AlibcTradeCallback.onTradeSuccess. */
public class AlibcTradeResult {
    public AlibcResultType resultType;
    public AlibcPayResult payResult = new AlibcPayResult();
}
