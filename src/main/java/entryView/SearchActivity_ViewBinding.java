/*
 * Connects SearchActivity's view fields to the layout and sends the clicks of its clickable views
 * to the activity's single onClick. The constructor looks up every bound field by id, casting
 * where needed. For the close, delete, search, top, switch and back views it also keeps the view
 * and attaches a DebouncingOnClickListener that forwards to target.onClick. unbind undoes all of
 * this: it nulls every field, detaches those listeners and drops the target, so it can run only
 * once.
 */
package entryView;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.google.android.flexbox.FlexboxLayout;
import com.xg.nine.R;

import widget.CircleImageView;
import widget.MultipleStatusView;
import widget.PercentProgressBar;
import widget.WrapLayout;
import widget.XgRecyclerView;

/**
 * Keeps the target and the six clickable views so that unbind can detach their listeners.
 */
public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    private View closeButtonView;
    private View deleteView;
    private View searchView;
    private View topView;
    private View switchView;
    private View backView;

    /**
     * Each required lookup throws, with the given description in its message, if the id is missing
     * from source; the descriptions also say which field and method a view serves.
     */
    public SearchActivity_ViewBinding(final SearchActivity target, View source) {
        this.target = target;

        target.tv_everoyong_in_search = Utils.findRequiredViewAsType(source, R.id.tv_everoyong_in_search, "field 'tv_everoyong_in_search'", TextView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", XgRecyclerView.class);
        target.ptrFrame = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'ptrFrame'", PtrFrameLayout.class);
        target.statusView = Utils.findRequiredViewAsType(source, R.id.status_view, "field 'statusView'", MultipleStatusView.class);
        target.notGoodsGuideRoot = Utils.findRequiredViewAsType(source, R.id.not_goods_guide_root, "field 'notGoodsGuideRoot'", RelativeLayout.class);
        target.editInput = Utils.findRequiredViewAsType(source, R.id.edit_input, "field 'editInput'", EditText.class);
        // A view that is both a field and a click target is found once, cast for the field, and
        // kept for unbind.
        View closeButtonView = Utils.findRequiredView(source, R.id.close_button, "field 'closeButton' and method 'onClick'");
        target.closeButton = Utils.castView(closeButtonView, R.id.close_button, "field 'closeButton'", ImageView.class);
        this.closeButtonView = closeButtonView;
        // The debouncing listener drops a click that follows another too closely, then calls the
        // activity's onClick, whose switch on the view id picks the action.
        closeButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mSearchHistoryContent = Utils.findRequiredViewAsType(source, R.id.search_history_content, "field 'mSearchHistoryContent'", WrapLayout.class);
        target.mHotSearchLayout = Utils.findRequiredViewAsType(source, R.id.fl_everyong_search_content, "field 'mHotSearchLayout'", FlexboxLayout.class);
        target.mSearchHistoryRoot = Utils.findRequiredViewAsType(source, R.id.search_history_root_view, "field 'mSearchHistoryRoot'", RelativeLayout.class);
        View deleteView = Utils.findRequiredView(source, R.id.btn_delete, "field 'mBtnDeleteHistory' and method 'onClick'");
        target.mBtnDeleteHistory = Utils.castView(deleteView, R.id.btn_delete, "field 'mBtnDeleteHistory'", TextView.class);
        this.deleteView = deleteView;
        deleteView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View searchView = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
        target.tvSearch = Utils.castView(searchView, R.id.tv_search, "field 'tvSearch'", TextView.class);
        this.searchView = searchView;
        searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        View topView = Utils.findRequiredView(source, R.id.circle_iv_top, "field 'mIvtop' and method 'onClick'");
        target.mIvtop = Utils.castView(topView, R.id.circle_iv_top, "field 'mIvtop'", CircleImageView.class);
        this.topView = topView;
        topView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mProgressTextBar = Utils.findRequiredViewAsType(source, R.id.progress_text_bar, "field 'mProgressTextBar'", PercentProgressBar.class);
        target.mLayoutHistory = Utils.findRequiredViewAsType(source, R.id.search_history_root, "field 'mLayoutHistory'", RelativeLayout.class);
        View switchView = Utils.findRequiredView(source, R.id.iv_switch_view, "field 'mIvSwitchView' and method 'onClick'");
        target.mIvSwitchView = Utils.castView(switchView, R.id.iv_switch_view, "field 'mIvSwitchView'", ImageView.class);
        this.switchView = switchView;
        switchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
        // The back view is only a click target, so no field is assigned, and onClick sends its id
        // to onBackPressed.
        View backView = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        this.backView = backView;
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        // A second unbind throws because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Every field assigned in the constructor is set back to null, so activity code that runs
        // afterwards sees no views.
        target.tv_everoyong_in_search = null;
        target.mRecyclerView = null;
        target.ptrFrame = null;
        target.statusView = null;
        target.notGoodsGuideRoot = null;
        target.editInput = null;
        target.closeButton = null;
        target.mSearchHistoryContent = null;
        target.mHotSearchLayout = null;
        target.mSearchHistoryRoot = null;
        target.mBtnDeleteHistory = null;
        target.tvSearch = null;
        target.mIvtop = null;
        target.mProgressTextBar = null;
        target.mLayoutHistory = null;
        target.mIvSwitchView = null;
        target.mProgress = null;

        // Each listener is removed before its saved view is dropped, so none of them can still
        // call back into the activity.
        closeButtonView.setOnClickListener(null);
        closeButtonView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
        searchView.setOnClickListener(null);
        searchView = null;
        topView.setOnClickListener(null);
        topView = null;
        switchView.setOnClickListener(null);
        switchView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
