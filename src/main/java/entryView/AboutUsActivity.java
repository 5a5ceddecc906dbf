/*
 * Shows the about screen by setting the title, a support-contact line built from a format string
 * with a fixed argument, and a version label prefixed with "v".
 */
package entryView;

import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.V;

import com.xg.nine.R;

import common.CommonUtils;

import entryView.base.BaseActivity;

public class AboutUsActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    protected void initViews() {
        RelativeLayout rl_root = (RelativeLayout) V.f(this, R.id.layout_about_root);

        ((TextView)V.f(this, R.id.text_title)).setText(R.string.str_about_us);
        ((TextView)V.f(this, R.id.text_kefu)).setText(getString(R.string.str_kefu_qq,"123456789"));

        TextView versionCodeTV = (TextView) findViewById(R.id.textview_version);
        // With CommonUtils.appVersion "2.3" the label reads "v2.3".
        versionCodeTV.setText("v" + CommonUtils.appVersion);

    }


}
