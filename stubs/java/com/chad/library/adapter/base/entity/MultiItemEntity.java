/* Stand-in for the BaseRecyclerViewAdapterHelper 2.x library (not served by Maven Central): only the members this app calls. */
package com.chad.library.adapter.base.entity;

/**
 * An item that tells BaseMultiItemQuickAdapter which layout type it uses.
 */
public interface MultiItemEntity {
	int getItemType();
}
