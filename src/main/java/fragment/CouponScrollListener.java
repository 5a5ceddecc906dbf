/*
 * Passes the last fully visible list position to CouponFragment's page callback, but only while
 * the fragment still holds its recycler view.
 */
package fragment;

import widget.XgRecyclerView;

class CouponScrollListener implements XgRecyclerView.OnLastVisibleListener{
	final CouponFragment couponFragment;

	CouponScrollListener(CouponFragment couponFragment) {
		this.couponFragment = couponFragment;
	}

	@Override
	public void onLastVisible(int lastCompletelyVisiblePosition) {
		if(couponFragment.recyclerView!=null) couponFragment.pageCallback.onPageSelected(lastCompletelyVisiblePosition);
	}
}
