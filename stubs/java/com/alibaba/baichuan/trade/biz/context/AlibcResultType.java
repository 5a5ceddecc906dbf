/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.trade.biz.context;

/** What a successful trade did: added to the cart, or paid. */
public enum AlibcResultType {
    TYPECART,
    TYPEPAY
}
