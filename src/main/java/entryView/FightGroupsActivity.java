/*
 * Shows group-buy menus as swipeable pages. initViews requests the menu list through msgHandler;
 * message 70 carries its JSON, which is parsed into GroupMenuInfo items, and each item becomes one
 * GroupFragment and one tab title. Message 71, or a parse that yields nothing, shows a reload
 * panel whose refresh button repeats the request. Group detail JSON comes in through
 * Resp_GetPinTuanDetail and is posted as message 22; its handling either opens GroupWebView on the
 * returned url or shows the server's message as a toast. The fragments and pageTitles lists are
 * shared by reference with GroupPagerAdapter, so they are refilled in place and never replaced
 * while the adapter uses them.
 */
package entryView;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import baseclass.GroupMenuInfo;

import app.callback.PageHost;

import com.flyco.tablayout.SlidingTabLayout;
import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;
import common.JsonUtils;
import common.MainMenuHelper;
import common.MiscUtils;

import entryView.base.BaseActivity;

import fragment.GroupFragment;

import java.util.ArrayList;
import java.util.List;

import manage.AppCore;

import network.PinTuanCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import webview.GroupWebView;

/**
 * Many of the interface callbacks below have empty bodies; only the menu, detail and click paths
 * do work.
 */
public class FightGroupsActivity extends BaseActivity implements PageHost,View.OnClickListener,TextView.OnEditorActionListener,ChatListener,PinTuanCallback {

    private ImageView backButton = null;
    private SlidingTabLayout tabLayout = null;
    private ViewPager viewPager = null;
    private ProgressBar progressBar;
    private LinearLayout reloadLayout;
    /**
     * The adapter holds this same list instance, so buildFragments must clear and refill it in
     * place rather than assign a new list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private TextView titleText;
    private GroupPagerAdapter pagerAdapter;
    private TextView refreshButton;
    private TextView pinTuanButton;
    private TextView myPinTuanButton;
    private int timeoutMillis = 800;


    /**
     * 处理拼团相关信息
     * @param json
     */
    private void handleDetailResult(String json){
        // Blank input is ignored. Apart from "success", "error" and "warning", any status value
        // does nothing.
        if (CommonUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            if (object != null) {
                String status = object.optString("status");
                if (!CommonUtils.isEmpty(status)) {
                    // The detail page opens only when result carries a non-empty url. If the url
                    // is missing, the success response ends silently.
                    if (status.equals("success")) {
                        JSONObject result = object.optJSONObject("result");
                        if (result != null) {
                            String url = result.optString("url");
                            if (!CommonUtils.isEmpty(url)) {
                                Intent i = new Intent(AppCore.appContext,GroupWebView.class);
                                i.putExtra("KEY_WEBURL", url);
                                i.putExtra("KEY_WEB_TITLE", getString(R.string.shop_detail));
                                i.putExtra("KEY_GROUP_GOODS",true);
                                startActivity(i);
                            }
                        }
                    }else if (status.equals("error")) {
                        String message = object.optString("message");
                        if (!CommonUtils.isEmpty(message)) {
                            CommonUtils.showToast(this, message);
                        }else {
                            CommonUtils.showToast(this, getString(R.string.str_group_is_invailed));
                        }
                    }else if (status.equals("warning")) {
                        String message = object.optString("message");
                        if (!CommonUtils.isEmpty(message)) {
                            CommonUtils.showToast(this, message);
                        }else {
                            CommonUtils.showToast(this, getString(R.string.str_group_is_invailed));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            CommonUtils.showToast(this, getString(R.string.str_group_is_invailed));
        }
    }

    /**
     * 解析菜单列表
     * @param json
     * @return
     */
    private List<GroupMenuInfo> parseMenuList(String json){
        // Returns null when the status is empty, the result array is missing or empty, or parsing
        // throws. The caller reads null as a failed load.
        List<GroupMenuInfo> dataList = null;
        try {
            JSONObject object = new JSONObject(json);
            if (object == null) {
                return dataList;
            }
            String status = object.optString("status");
            // Any non-empty status is accepted here; its value is not compared.
            if (CommonUtils.isEmpty(status)) {
                return dataList;
            }
            JSONArray array = object.optJSONArray("result");
            if (array != null && array.length() > 0) {
                dataList = JsonUtils.parseList(array.toString(), GroupMenuInfo.class);
                CommonUtils.log('e', "jsonBean List = " + dataList.size());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataList;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // Every message first drops dialog 100 and hides the progress bar, so the loading
        // indicators clear whatever the result.
        removeDialog(100);
        progressBar.setVisibility(View.INVISIBLE);
        switch (msg.what) {
            // Message 70 carries the menu JSON as a String in msg.obj.
            case 70: {
                List<GroupMenuInfo> list = parseMenuList((String) msg.obj);
                onMenuListLoaded(list);
                break;
            }
            // Message 71 reports a failed menu request.
            case 71: {
                showLoadError();
                break;
            }
            // Message 22 is posted by Resp_GetPinTuanDetail with the detail JSON.
            case 22: {// 获取拼团信息
                reloadLayout.setVisibility(View.INVISIBLE);
                refreshButton.setVisibility(View.INVISIBLE);
                handleDetailResult((String) msg.obj);
                // The group point broadcast is sent after every detail response, including error
                // ones.
                MiscUtils.sendGroupPointBroadcast(this);
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_fight_groups;
    }

    @Override
    protected void initViews() {
        findViews();
        // The reply comes back to msgHandler as message 70 or 71.
        MainMenuHelper.requestMenu(msgHandler);
    }

    @Override
    public void onPageSelected(int newState) {
    }


    /**
     *  菜单加载完成回调
     */
    public void onMenuListLoaded(List<GroupMenuInfo> favorite){
        // Returns early if the activity is finishing or has no handler, so views are not touched
        // during teardown.
        if (isFinishing() || msgHandler == null) {
            return;
        }

        // A null list means the parse failed, so the reload panel appears without the
        // network-error toast that showLoadError adds.
        if (favorite == null) {
            reloadLayout.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);
            return;
        }

        reloadLayout.setVisibility(View.INVISIBLE);
        refreshButton.setVisibility(View.INVISIBLE);

        // Order matters: the lists are filled first, and only then does setupPager create or
        // refresh the adapter that reads them.
        buildFragments(favorite);
        setupPager(favorite);
    }

    /**
     * 创建加载对话框
     * @param id
     * @return
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        Dialog dlg = null;

        switch (id) {
           // When the activity is finishing, case 100 does not break and falls through to default,
           // which hands the id to the superclass.
           case 100: {
                if (!isFinishing()) {
                    dlg = new ProgressDialog(this, R.style.progress_dialog);
                    ((ProgressDialog) dlg).setMessage(getText(R.string.str_get_group));
                    dlg.show();
                    break;
                }
           }
            default: {
                dlg = super.onCreateDialog(id);
                break;
            }
        }

        return dlg;
    }

    private void setupPager(List<GroupMenuInfo> favorite){
        reloadLayout.setVisibility(View.GONE);
        // On a reload the existing adapter is kept, and getItemPosition returning POSITION_NONE
        // makes notifyDataSetChanged rebuild every page from the refilled lists.
        if(pagerAdapter == null) {
            pagerAdapter = new GroupPagerAdapter(getSupportFragmentManager(), fragments,pageTitles);
            viewPager.setAdapter(pagerAdapter);
        }else{
            pagerAdapter.notifyDataSetChanged();
            viewPager.setCurrentItem(viewPager.getCurrentItem());
        }
        // The limit equals the page count, so every group page stays alive once it has been
        // created.
        viewPager.setOffscreenPageLimit(pageTitles.size());
        // The tab strip is shown only with two or more menus; a single page is displayed without
        // tabs.
        if (favorite != null && favorite.size() > 1) {
            tabLayout.setVisibility(View.VISIBLE);
            tabLayout.setViewPager(viewPager);
        }else{
            tabLayout.setVisibility(View.GONE);
        }
        tabLayout.notifyDataSetChanged();
    }

    private void buildFragments(List<GroupMenuInfo> favorite){
        int size = favorite.size();
        // The lists are cleared, not reallocated, because the adapter keeps references to these
        // same instances.
        if(fragments != null && fragments.size() > 0 )
            fragments.clear();
        if(pageTitles !=null  && pageTitles.size() > 0)
            pageTitles.clear();
        for(int i=0;i<size;i++){
            GroupMenuInfo mm = favorite.get(i);
            pageTitles.add(mm.getMenu_name());
            // Fragments get a 1-based index and the total count. Example: three menus give indices
            // 1, 2 and 3, each with count 3.
            fragments.add(GroupFragment.newInstance(i + 1, size, mm));
        }
        MiscUtils.sendGroupPointBroadcast(this);
    }

    private void showLoadError() {
        tabLayout.setVisibility(View.GONE);
        reloadLayout.setVisibility(View.VISIBLE);
        refreshButton.setVisibility(View.VISIBLE);
        CommonUtils.showToast(this, FightGroupsActivity.this.getResources().getText(R.string.net_error).toString());
    }

    private void findViews() {
        progressBar = (ProgressBar)findViewById(R.id.progress);
        viewPager = (ViewPager)findViewById(R.id.viewpager);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        reloadLayout =(LinearLayout)findViewById(R.id.layout_group_reload);
        // The refresh button is looked up inside the reload panel, so the two are shown and hidden
        // together.
        refreshButton =(TextView)reloadLayout.findViewById(R.id.textview_refresh_network);
        refreshButton.setOnClickListener(this);

        backButton = (ImageView)findViewById(R.id.imageview_btn_back);
        backButton.setOnClickListener(this);
        pinTuanButton = (TextView) findViewById(R.id.tv_pintuan);
        pinTuanButton.setOnClickListener(this);
        myPinTuanButton= (TextView) findViewById(R.id.tv_my_pintuan);
        myPinTuanButton.setOnClickListener(this);
        titleText = (TextView) findViewById(R.id.text_title);
        titleText.setText(getString(R.string.str_group_title));
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean b = false;
        switch (actionId) {
            // Only the Go action is consumed; any other action returns false and is left to
            // default handling.
            case EditorInfo.IME_ACTION_GO:
                b = true;
            break;
        }
        return b;
    }

    private GroupFragment currentFragment() {
        if (fragments == null || fragments.size() == 0 || viewPager == null) {
            return null;
        }
        // Assumes every entry is a GroupFragment, as buildFragments creates them; it returns null
        // before the lists are filled or after onDestroy.
        return (GroupFragment) fragments.get(viewPager.getCurrentItem());
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.imageview_btn_back:
                finish();
            break;

            // The confirm button is passed on to whichever group page is showing.
            case R.id.fg_text_ok: {
                GroupFragment f = currentFragment();
                if (f != null) {
                    f.onClick(view);
                }
                break;
            }
          // Repeats the menu request; the reply goes through message 70 or 71 as on first load.
          case R.id.textview_refresh_network: {
            MainMenuHelper.requestMenu(msgHandler);
          }
        break;

            case R.id.tv_my_pintuan:
                AdNavigator.openMyPinTuan((Context) this);
            break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the list is nulled, currentFragment returns null, so a late click no longer
        // reaches any page.
        if(fragments != null) {
            fragments.clear();
            fragments =null;
        }
        if(viewPager != null) {
            viewPager.removeAllViews();
            viewPager =null;
        }

    }

    @Override
    public int getCategoryId() {
        // Fixed category 0 for this host.
        return 0;
    }

    @Override
    public void onLoadFinished() {
    }

    @Override
    public void setLoadSucceeded(boolean visible) {

    }

    @Override
    public void onContentShown() {

    }

    @Override
    public void onPageChanged(int fromPosition, int toPosition) {

    }

    @Override
    public void updateCount(int position, boolean force) {
    }

    @Override
    public void onScrollStopped() {

    }

    @Override
    public void onPushLoading() {

    }

    @Override
    public void onPushStart() {

    }

    @Override
    public void onScrollToEnd() {

    }

    @Override
    public void onLastPageReady() {

    }

    @Override
    public void refreshTopBar(String title) {

    }

    @Override
    public void Resp_GetPinTuanDetail(String jsonResult) {//拼团
        // Hands the JSON to msgHandler so that handleDetailResult runs on the handler's thread.
        // Empty results, or results arriving after the activity starts finishing, are dropped.
        if (msgHandler != null && !isFinishing() && !CommonUtils.isEmpty(jsonResult)) {
            Message msg = new Message();
            msg.what = 22;
            msg.obj = jsonResult;
            msgHandler.sendMessage(msg);
        }
    }



    /*************** Fragment 适配器  *******************/
    class GroupPagerAdapter extends FragmentStatePagerAdapter{

        private List<Fragment> fragmentList;
        private List<String> titleList;

        /**
         * Stores the caller's lists by reference rather than copying them, which is how in-place
         * changes reach the pager.
         */
        public GroupPagerAdapter(FragmentManager fm, List<Fragment> list,List<String> titleList) {
            super(fm);
            fragmentList = list;
            this.titleList = titleList;
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are recreated instead of reused by position.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList.get(position);
        }
    }
}
