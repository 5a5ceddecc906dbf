/*
 * Base for fragments that supply a layout id and initViews, with creation in a fixed order.
 * onAttach stores the host, which must be an AppCompatActivity or the cast fails, and onCreate
 * calls initParams. The first onCreateView inflates the layout, binds Butter Knife views, then
 * calls initViews and initData. setupViewPager builds a FragmentsAdapter over fragments and
 * titles, which onDestroy releases.
 */
package fragment.base;

import adapter.FragmentsAdapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragment extends Fragment
{

    protected AppCompatActivity activity;

    protected FragmentsAdapter adapter;

    private LayoutInflater layoutInflater;

    protected View loadingView;

    private View rootView;

    protected TextView titleView;

    protected SlidingTabLayout tabLayout;

    protected ViewPager viewPager;

    protected String title;
    public List<Fragment> fragments;
    public boolean visible = true;
    protected List<String> titles;

    public BaseFragment()
    {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
    }

    public abstract int getLayoutId();

    protected void initData()
    {
    }

    protected void initParams()
    {
    }

    public abstract void initViews(View view);

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        activity = (AppCompatActivity)context;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initParams();
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // The root view is inflated once and reused; detach it from its old parent first
        if(rootView != null)
        {
            if((ViewGroup)rootView.getParent() != null)
                ((ViewGroup)rootView.getParent()).removeView(rootView);
        } else
        {
            // Inflated with attachToRoot false because the fragment manager adds the returned view
            // to its container; binding, initViews and initData run only on this first pass, once
            // per fragment instance.
            rootView = layoutinflater.inflate(getLayoutId(), viewgroup, false);
            layoutInflater = layoutinflater;
            ButterKnife.bind(this, rootView);
            initViews(rootView);
            initData();
        }
        return rootView;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // The adapter outlives onDestroyView and is released only when the fragment itself is
        // destroyed.
        releaseAdapter();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if(activity != null)
            activity = null;
    }

    public void onPageReady()
    {
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
    }

    public void releaseAdapter()
    {
        if(adapter != null)
        {
            adapter.releaseLists();
            adapter = null;
        }
    }

    public void setLoadingVisible(boolean flag)
    {
        // 0 is View.VISIBLE and 8 is View.GONE, so a hidden loading view takes no layout space;
        // nothing happens if no loading view is set.
        if(loadingView != null)
            loadingView.setVisibility(flag ? 0 : 8);
    }

    /**
     * viewPager and tabLayout must be set, and fragments and titles filled, before this call. The
     * offscreen limit equals the page count, so four tabs keep all four fragments alive. Each call
     * adds another page listener.
     */
    public void setupViewPager(ViewPager.OnPageChangeListener onpagechangelistener, OnTabSelectListener tabListener)
    {
        adapter = new FragmentsAdapter(getChildFragmentManager(), fragments, titles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(onpagechangelistener);
        tabLayout.setViewPager(viewPager);
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setOnTabSelectListener(tabListener);
    }
}
