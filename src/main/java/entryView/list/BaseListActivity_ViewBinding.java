/*
 * Connects BaseListActivity's annotated fields to views in its layout and attaches click listeners
 * to the back-to-top and back buttons. The constructor looks up each view in the source view and
 * casts it to the field's type. The description strings are what Butter Knife reports if a
 * required view is missing or has another type. Subclass bindings call this constructor first,
 * then bind their own views.
 */
package entryView.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.chanven.lib.cptr.PtrClassicFrameLayout;
import com.xg.nine.R;

import widget.CircleImageView;
import widget.PercentProgressBar;
import widget.StickyView;

public class BaseListActivity_ViewBinding implements Unbinder {
    private BaseListActivity target;

    private View topButtonView;
    private View backButtonView;

    public BaseListActivity_ViewBinding(BaseListActivity target, View source) {
        this.target = target;

        target.mPtrFrame = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrame'",
                PtrClassicFrameLayout.class);
        target.mIvSwitchView = Utils.findRequiredViewAsType(source, R.id.iv_switch_view, "field " +
                "'mIvSwitchView'", ImageView.class);
        target.mBtnShare = Utils.findRequiredViewAsType(source, R.id.imagebutton_share, "field 'mBtnShare'",
                ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'mTvTitle'",
                TextView.class);
        target.mProgressTextBar = Utils.findRequiredViewAsType(source, R.id.progress_text_bar, "field " +
                "'mProgressTextBar'", PercentProgressBar.class);
        target.mStickyView = Utils.findRequiredViewAsType(source, R.id.sticky_view, "field 'mStickyView'",
                StickyView.class);
        // The top button is looked up once and then cast, because the same view fills mIvTop and
        // receives a click listener.
        View viewSource = Utils.findRequiredView(source, R.id.circle_iv_top, "field 'mIvTop' and " +
                "method 'onClick'");
        target.mIvTop = Utils.castView(viewSource, R.id.circle_iv_top, "field 'mIvTop'",
                CircleImageView.class);
        topButtonView = viewSource;
        topButtonView.setOnClickListener(new BaseListClickAction(this, target));
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'",
                ProgressBar.class);
        // The back button has no field; it is looked up only to attach a listener, and the view is
        // kept in backButtonView.
        viewSource = Utils.findRequiredView(source, R.id.imageview_back, "method 'onClick'");
        backButtonView = viewSource;
        backButtonView.setOnClickListener(new BaseListOnClickAction(this, target));
    }

    @Override
    public void unbind() {
    }
}
