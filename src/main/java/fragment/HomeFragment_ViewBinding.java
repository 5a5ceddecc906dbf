/*
 * Sets HomeFragment's view fields from the inflated root view and attaches click listeners to five
 * views: search, top button, group entry, switch and navigation. Each HomeClickListener object is
 * built with this binding and the fragment. A required lookup throws with the given field
 * description if the id is missing or the view has the wrong type. The clickable views are kept in
 * fields so unbind can remove their listeners.
 */
package fragment;

import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xg.nine.R;

import widget.CircleImageView;
import widget.PercentProgressBar;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View searchView;

  private View topButtonView;

  private View groupEntryView;

  private View navigationView;

  private View switchView;

  /**
   * The local view variable is reused for each view that needs both a field and a listener.
   * icon_navigation gets a listener but no field.
   */
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.homepage_toolbar, "field 'mToolbar'", Toolbar.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.layout_homepage_app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_search, "field 'mEtSearch' and method 'onClick'");
    target.mEtSearch = Utils.castView(view, R.id.edit_search, "field 'mEtSearch'", EditText.class);
    searchView = view;
    view.setOnClickListener(new HomeClickListenerOne(this,target));
    target.img_logo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'img_logo'", ImageView.class);
    target.mProgressTextBar = Utils.findRequiredViewAsType(source, R.id.progress_text_bar, "field 'mProgressTextBar'", PercentProgressBar.class);
    view = Utils.findRequiredView(source, R.id.circle_iv_top, "field 'mIvTop' and method 'onClick'");
    target.mIvTop = Utils.castView(view, R.id.circle_iv_top, "field 'mIvTop'", CircleImageView.class);
    topButtonView = view;
    view.setOnClickListener(new HomeClickListenerTwo(this,target));
    view = Utils.findRequiredView(source, R.id.layout_group_entry, "field 'layout_group_entry' and method 'onClick'");
    target.layout_group_entry = view;
    groupEntryView = view;
    view.setOnClickListener(new HomeClickListenerThree(this,target));
    target.ivGroupPoint = Utils.findRequiredViewAsType(source, R.id.imageview_group_point, "field 'ivGroupPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_switch_view, "field 'mIvSwitchView' and method 'onClick'");
    target.mIvSwitchView = Utils.castView(view, R.id.iv_switch_view, "field 'mIvSwitchView'", ImageView.class);
    switchView = view;
    view.setOnClickListener(new HomeClickListenerFour(this,target));
    target.views = Utils.findRequiredView(source, R.id.views, "field 'views'");
    view = Utils.findRequiredView(source, R.id.icon_navigation, "method 'onClick'");
    navigationView = view;
    view.setOnClickListener(new HomeClickListenerFive(this,target));
  }

    /**
     * Removes the five listeners and nulls the stored views. The fragment's view fields are left
     * unchanged. A second call would dereference the nulled fields.
     */
    @Override
    public void unbind() {
        target = null;

        searchView.setOnClickListener(null);
        searchView = null;
        topButtonView.setOnClickListener(null);
        topButtonView = null;
        groupEntryView.setOnClickListener(null);
        groupEntryView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        navigationView.setOnClickListener(null);
        navigationView = null;
    }

}
