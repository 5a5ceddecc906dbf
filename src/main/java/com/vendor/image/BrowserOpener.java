package com.vendor.image;

/**
 * Base of the items a tap opens (goods, brands, ad goods); keeps their picture like IconBase.
 */
public class BrowserOpener extends IconBase {
}
