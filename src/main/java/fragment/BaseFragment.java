/*
 * Base for lazily loaded pager fragments: it inflates and keeps one root view, reads arguments in
 * onCreate, and decides when subclasses must reload. Both onActivityCreated and the first visible
 * hint call loadOrRefresh, and only the second of those calls reaches refreshData. Later visible
 * hints go to onVisibleAgain. The class also owns a message handler, cleared in onDestroy, and a
 * single optional dialog.
 */
package fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.xg.nine.R;

import entryView.MainConstants;

public abstract class BaseFragment extends Fragment implements MainConstants {

    private View rootView;
    /**
     * Set in onAttach; the host must be an AppCompatActivity or the cast throws
     * ClassCastException.
     */
    protected AppCompatActivity activity;
    private LayoutInflater inflater;

    protected Dialog dialog = null;
    protected Handler handler = null;

    private boolean firstVisible = true;// 界面是否第一次显示
    private boolean dataLoaded = false;// 数据是否被加载过

    public BaseFragment() {
        // Created with the fragment and nulled in onDestroy, so subclasses must check it for null
        // before use.
        handler = new BaseFragmentHandler(this);
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    protected void handleMessage(Message msg) { }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        this.activity = (AppCompatActivity) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // One of the two loadOrRefresh triggers; see loadOrRefresh.
        loadOrRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onCreateView calls initViews, so subclasses can use them
        // while building their views.
        loadArguments();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            onVisible();
        }else{
            onInvisible();
        }
    }

    public void onVisible() {
        // 第一次可见时走加载流程，之后交给子类处理
        if(firstVisible) {
            firstVisible = false;
            loadOrRefresh();
        }else
            onVisibleAgain();
    }

    protected abstract void onVisibleAgain();
    public abstract void loadArguments();
    public abstract void initViews(View rootView);
    public abstract int getLayoutId();

    public void onInvisible() {}

    // 第一次调用只做标记，之后的调用才刷新数据
    private synchronized void loadOrRefresh() {
        // Trace: if the first visible hint comes before onActivityCreated, onVisible only marks
        // dataLoaded and onActivityCreated then calls refreshData. The reverse order also gives
        // exactly one refresh. synchronized makes the check and set on dataLoaded one step.
        if(dataLoaded) {
            refreshData();
        } else {
            dataLoaded = true;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept when the view is re-created. A second onCreateView only detaches
        // it from its old parent and reuses it, so ButterKnife binding and initViews run once per
        // instance.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getLayoutId(), container, false);
            this.inflater = inflater;
            ButterKnife.bind(this, rootView);
            initViews(rootView);
        }
        return rootView;
    }

    protected abstract void checkLastPage();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            // Passing null as token removes all pending messages and callbacks. Later posts are
            // skipped by the handler null checks.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    protected void showDialog(boolean outsideCancelable) {
        // Any earlier dialog is dismissed first, so at most one is held at a time.
        dismissDialog() ;

        // outsideCancelable picks only the background style; touch-outside cancelling is set off
        // in either case.
        int style = outsideCancelable ?
                R.style.dialog_bg_dim_enabled : R.style.dialog_bg_dim_disabled;

        dialog = new Dialog(getActivity(), style);
        dialog.setCanceledOnTouchOutside(false);
    }

    protected void dismissDialog()
    {
        // The field is cleared even when the dialog was not showing.
        if(dialog != null && dialog.isShowing())
            dialog.dismiss() ;
        dialog = null;
    }

    protected abstract void refreshData();
}
