/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr;

/**
 * Told about the stages of a refresh, so a header can show them.
 */
public interface PtrUIHandler {
	/** Back at rest, the header hidden. */
	void onUIReset(PtrFrameLayout frame);

	/** The content is being pulled down. */
	void onUIRefreshPrepare(PtrFrameLayout frame);

	void onUIRefreshBegin(PtrFrameLayout frame);

	void onUIRefreshComplete(PtrFrameLayout frame);
}
