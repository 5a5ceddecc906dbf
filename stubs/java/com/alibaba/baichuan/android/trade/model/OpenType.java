/* Stand-in for the Alibaba Baichuan trade SDK (not served by any Maven registry): only the members this app calls. */
package com.alibaba.baichuan.android.trade.model;

/** How a trade page is opened: in a web page, or handed to the shopping client. */
public enum OpenType {
    H5,
    Native
}
