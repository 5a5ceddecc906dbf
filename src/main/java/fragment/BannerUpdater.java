/*
 * Runnable that loads a list into the fragment's banner and sets up scrolling and the page
 * indicator, doing nothing once the hosting activity is null or finishing.
 */
package fragment;

import java.util.List;

import widget.XgImageBanner;

class BannerUpdater implements Runnable
{

    final CommonFragment fragment;

    final List list;

    BannerUpdater(CommonFragment commonfragment, List list1)
    {
        fragment = commonfragment;
        list = list1;
    }

    @Override
    public void run()
    {
        if(fragment.activity == null || fragment.activity.isFinishing())
            return;
        // Auto-scroll turns on only for two or more items, and the indicator below uses the same
        // cut-off; for example, a one-item list shows a still banner with no indicator.
        XgImageBanner xgimagebanner = (XgImageBanner)fragment.mBanner.setSource(list);
        (xgimagebanner = (XgImageBanner)xgimagebanner.setAutoScrollEnable(list.size() >= 2)).setSelectAnimClass(com.flyco.banner.anim.select.ZoomInEnter.class).startScroll();
        if(list.size() > 1)
            fragment.mBanner.setIndicatorShow(true);
        else
            fragment.mBanner.setIndicatorShow(false);

    }
}
