/*
 * Handles taps on a banner whose items come from the given list, opening the tapped entry through
 * AdNavigator with the fragment's activity, list type, menu id, position and selected tag id.
 */
package fragment;

import baseclass.ActivityInfo;

import com.flyco.banner.widget.Banner.base.BaseBanner;

import common.AdNavigator;
import common.CommonUtils;

import java.util.List;

class BannerItemClickListener
    implements BaseBanner.OnItemClickL
{

    final CommonFragment fragment;

    final List list;

    BannerItemClickListener(CommonFragment commonfragment, List list1)
    {
        fragment = commonfragment;
        list = list1;
    }

    @Override
    public void onItemClick(int i)
    {
        CommonUtils.log('e', (new StringBuilder()).append("onItemClick position ==").append(i).toString());
        // The tapped position indexes straight into the list, so the list must match the banner's
        // source; the cast fails if other item types are stored.
        ActivityInfo.DataEntity.Activity1Entity activity1entity = (ActivityInfo.DataEntity.Activity1Entity)list.get(i);
        int j = 0;
        if(fragment.headerSortView != null)
            j = fragment.headerSortView.getSelectedTagId();
        AdNavigator.openActivity1(fragment.activity, activity1entity, fragment.listType, fragment.menuBean.getId(), i, j);
    }
}
