/*
 * Collects a feedback report. A grid of tags sets the category, two text fields take the content
 * and the contact, and submit checks them before sending the report with device and app details.
 * The handler treats message 201 as the submit result and uses arg1 to choose a success or a
 * failure dialog. Message 203 hides the category hint. A fast rightward swipe on the root layout
 * closes the screen, and tapping the contact label copies its text. The screen needs
 * AppCore.config: when it is null, initViews finishes the activity without building any views.
 */
package entryView;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.ApiClient;

import baseclass.V;

import com.xg.nine.R;

import common.AppInfo;
import common.CommonUtils;
import common.DeviceIdHelper;
import common.MiscUtils;
import common.PrefsHelper;

import app.config.AppSettings;

import entryView.base.BaseActivity;

import java.util.ArrayList;

import manage.AppCore;

/**
 * InflateParams is suppressed because tag cells are inflated with a null parent and get their
 * layout params set afterwards.
 */
@SuppressLint("InflateParams")
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {
    EditText contentInput = null;
    EditText contactInput = null;
    /**
     * Category label of the chosen tag; submit refuses to go on while this is null or empty.
     */
    String selectedType = null;
    private boolean submitted = false;
    /**
     * Makes the empty-contact confirm dialog appear once per screen: after it has been shown, a
     * second submit with an empty contact goes straight to the request.
     */
    private boolean contactWarningShown = false;
    /**
     * Text shown on the contact label and copied to the clipboard when the label is tapped.
     */
    private String qqNumber = null;
    /**
     * Copy of AppCore.config, read once in initViews to decide whether the screen is built at all.
     */
    private AppSettings groupInfo = null;
    private LinearLayout rootLayout = null;
    private LinearLayout tagsLayout= null;
    View pendingView = null;
    private TextView tipsText = null;
    private TextView typeTipsText = null;

    @Override
    protected void onHandleMessage(Message msg) {

        super.onHandleMessage(msg);

        switch (msg.what) {

            // The loading dialog opened by submit is closed first, whatever the outcome, so it
            // never stays over the result dialog.
            case 201:
                // 提交反馈
                onCloseDialog();
                // Only arg1 equal to 100 counts as success; any other value, including 0, shows
                // the failure dialog.
                if (msg.arg1 == 100) {
                    showNoticeDialog();
                } else {
                    showFailureDialog();
                }
                break;
            // Hides the category hint only if it is currently visible; when the views were never
            // built the null check skips the message.
            case 203:
                if(typeTipsText != null){
                    if(typeTipsText.getVisibility() == View.VISIBLE){
                        typeTipsText.setVisibility(View.GONE);
                    }
                }
                break;
        }

    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {

        groupInfo = AppCore.config;

        // Finishing does not stop the method at once, so the else branch is what keeps every view
        // lookup below from running without config.
        if(groupInfo == null){
            finish();
        }else{
            rootLayout = (LinearLayout) V.f(this, R.id.layout_feedback_root);
            // The root layout takes touch events so that onTouch can detect the swipe-to-close
            // gesture.
            rootLayout.setOnTouchListener(this);
            TextView titleText = (TextView) V.f(this, R.id.text_title);
            titleText.setText(R.string.str_feedback);
            contentInput = (EditText) V.f(this, R.id.edittext_input_content);
            contactInput = (EditText) V.f(this, R.id.edittext_input_contact);
            Button submitButton = (Button) V.f(this, R.id.button_submit);
            Button cancelButton = (Button) V.f(this, R.id.button_cancel);
            cancelButton.setOnClickListener(this);
            submitButton.setOnClickListener(this);
            qqNumber = "1234567890";
            TextView text = (TextView) V.f(this, R.id.text_qq_label);
            text.setText(qqNumber);
            // The underline flag marks the label as tappable; its click copies qqNumber in
            // onClick.
            text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            text.setOnClickListener(this);

            typeTipsText = (TextView) V.f(this, R.id.textview_feedback_type_tips);
            tipsText = (TextView)V.f(this, R.id.textview_feed_tips);
            // The tips text is read from preferences under key "cue", with a built-in default. It
            // passes through MiscUtils.decodeUrl before display, and an empty value leaves the
            // layout's own text in place.
            String tips = PrefsHelper.getString(this, "cue", "微信搜索“demo-shop”，关注示例商城微信公众号\\n在线客服及时解决您的疑问");
            if(!CommonUtils.isEmpty(tips)){
                tipsText.setText(MiscUtils.decodeUrl(tips));
            }
            loadFeedbackTags();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references held by the activity so they do not outlive it.
        pendingView = null;
        groupInfo = null;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Every event goes to the velocity tracker first, so getScrollVelocity in the move case
        // has the whole gesture.
        createVelocityTracker(event);

        CommonUtils.log('i', "XG--->CommonActivity,onTouch,start");

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                xDown = event.getRawX();
                yDown = event.getRawY();
                break;

            case MotionEvent.ACTION_MOVE:
                xMove = event.getRawX();
                yMove = event.getRawY();
                int yGap = (int) Math.abs(yMove - yDown);
                // xGap keeps its sign, so only a rightward drag can reach the threshold, while
                // yGap is absolute and limits drift either way.
                int xGap = (int) (xMove - xDown);
                int slipSpeed = getScrollVelocity();
                // Example: down at (100, 500) and move to (300, 540) gives xGap 200 and yGap 40.
                // The screen closes if the reported velocity is above 200 as well.
                if (xGap > 150 && slipSpeed > 200 && yGap < 80) {
                    finish();
                }
                break;

            case MotionEvent.ACTION_UP:
                // The tracker is released at the end of each gesture, and createVelocityTracker is
                // called again on the next one.
                recycleVelocityTracker();
                break;
        }// end switch

        // Returning true consumes ACTION_DOWN, which the root layout needs in order to go on
        // receiving the MOVE and UP events of the same gesture.
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.button_cancel:
                onBackPressed();
                break;

            case R.id.button_submit:

                String content = contentInput.getEditableText().toString();
                String contact = contactInput.getEditableText().toString();

                boolean typeFilled = !CommonUtils.isEmpty(selectedType);

                // The checks run in a fixed order: category, then content, then contact, so only
                // the first missing field is reported. Example: with a tag and content but no
                // contact, the first tap shows the confirm dialog and a second tap submits with an
                // empty contact.
                if(!typeFilled)
                    CommonUtils.showToast(this,getString(R.string.str_choose_feedback_type));
                else if(CommonUtils.isEmpty(content))
                    CommonUtils.showToast(this,getString(R.string.str_empty_warnning));
                else if(!contactWarningShown && CommonUtils.isEmpty(contact)){
                    contactWarningShown = true;
                    showConfirmDialog();
                }else
                {
                    // The loading dialog stays up until message 201 is handled, where
                    // onCloseDialog removes it.
                    onShowLoadingDialog(R.layout.dlg_loading_layout);
                    submitFeedback(selectedType,contact,content);
                }
                break;

            case R.id.text_qq_label:
                CommonUtils.showToast(this,getString(R.string.str_copy_that));
                // Copies the label text, which initViews set from qqNumber, so the two stay the
                // same.
                CommonUtils.copyToClipboard(qqNumber,getBaseContext());
                break;

            case R.id.imageview_back:
                onBackPressed();
                break;

        }
    }

    /**
     * Success dialog: the shared dlg_feedback_notice layout is shown with its own texts, and its
     * button is given FeedBackCancelClickListener.
     */
    final void showNoticeDialog() {

        onInitDialog(false);

        currentDialog.setContentView(R.layout.dlg_feedback_notice);
        currentDialog.show();
        Button okButton = (Button) currentDialog.findViewById(R.id.dlg_btn_action);
        okButton.setOnClickListener(new FeedBackCancelClickListener(this));
    }

    /**
     * Reuses the success dialog's layout but replaces its title, body and button texts with the
     * failure strings, and gives the button FeedBackCloseClickListener.
     */
    final void showFailureDialog() {

        onInitDialog(false);

        currentDialog.setContentView(R.layout.dlg_feedback_notice);
        currentDialog.show();
        TextView titleText = (TextView) currentDialog.findViewById(R.id.dlg_title_text);
        titleText.setText(R.string.str_upload_failed);
        TextView contentText = (TextView) currentDialog.findViewById(R.id.dlg_content_text);
        contentText.setText(R.string.str_feedback_failed_content);
        Button okButton = (Button) currentDialog.findViewById(R.id.dlg_btn_action);
        okButton.setText(R.string.str_i_know);
        okButton.setOnClickListener(new FeedBackCloseClickListener(this));
    }

    /**
     * Confirm dialog raised by submit when the contact is empty: the yes button gets
     * FeedBackFocusClickListener and the no button gets FeedBackSubmitClickListener.
     */
    private void showConfirmDialog(){

        onInitDialog(false);

        currentDialog.setContentView(R.layout.dlg_feedback_confirm);
        currentDialog.show();
        Button dlgCancelBtn = (Button)currentDialog.findViewById(R.id.dlg_btn_no);
        Button dlgConfirmBtn = (Button)currentDialog.findViewById(R.id.dlg_btn_yes);
        dlgConfirmBtn.setOnClickListener(new FeedBackFocusClickListener(this));
        dlgCancelBtn.setOnClickListener(new FeedBackSubmitClickListener(this));
    }

    /**
     * Builds the category picker as rows of three equal-weight cells inside layout_feedback_tags,
     * using tags from CommonUtils.getFadeBackTags or the eight built-in labels below.
     */
    private void loadFeedbackTags(){
        ArrayList<String> list = CommonUtils.getFadeBackTags(this);
        String[] array = new String[] {"APP使用","购物流程","账号问题","发货问题",
                "质量问题","售后问题","支付问题","其他"};
        // A null or empty tag list falls back to the eight defaults, so the grid is never empty.
        if(list == null || list.size() < 1){
            if(list == null)
                list = new ArrayList<>();
            for(String tag : array)
                list.add(tag);
        }
        tagsLayout = (LinearLayout)this.findViewById(R.id.layout_feedback_tags);
        LayoutInflater flater = LayoutInflater.from(this);
        // Ceiling of size / 3. Example: 8 tags give 8 / 3 + 1 = 3 rows, while 6 tags give exactly
        // 2.
        int rows = list.size() % 3 ==0 ? list.size()/3 : list.size()/3+1;
        int rowWidth = LinearLayout.LayoutParams.MATCH_PARENT;
        int rowHigh = LinearLayout.LayoutParams.WRAP_CONTENT;

        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(rowWidth, rowHigh);
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(rowWidth, rowHigh);
        btnParams.weight = 1;
        // Spacer sizes: 5 px wide between cells in a row and 5 px high between rows. Each params
        // object is shared by every view that uses it.
        LinearLayout.LayoutParams tempParams = new LinearLayout.LayoutParams(5, rowHigh);
        LinearLayout.LayoutParams tempParams2 = new LinearLayout.LayoutParams(rowWidth, 5);
        // One listener serves every cell; it can tell them apart by the tag label stored on each
        // view.
        FeedBackLabelClickListener clickListener = new FeedBackLabelClickListener(this);


        // Without the container view nothing is added, and the screen shows no tags.
        if(tagsLayout != null){

            for(int i = 0; i < rows; i++){
                View child;
                LinearLayout tempLayout = new LinearLayout(this);
                tempLayout.setGravity(Gravity.CENTER);
                tempLayout.setLayoutParams(rowParams);
                tagsLayout.addView(tempLayout);
                for(int j = 0; j < 3; j++){
                    if (i * 3 + j < list.size()) {
                        String tag = list.get(i*3+j);
                        child = flater.inflate(R.layout.item_goods_report_gridview,null);
                        // The label is stored as the view tag so the shared click listener can
                        // read which category was chosen.
                        child.setTag(tag);
                        child.setLayoutParams(btnParams);
                        child.setOnClickListener(clickListener);
                        tempLayout.addView(child);
                        TextView btntxt = (TextView)V.f(child, R.id.text_report_tag);
                        btntxt.setText(tag);
                        // A spacer follows each of the first two cells only, so no trailing gap
                        // appears after the third.
                        if (j < 2) {
                            LinearLayout tempV = new LinearLayout(this);
                            tempV.setLayoutParams(tempParams);
                            tempLayout.addView(tempV);
                        }
                    }else{
                        // 空白占位，补齐最后一行
                        child = flater.inflate(R.layout.item_goods_report_gridview,null);
                        child.setLayoutParams(btnParams);
                        child.setOnClickListener(clickListener);
                        child.setBackgroundColor(0x00000000);
                        child.setClickable(false);
                        tempLayout.addView(child);
                        TextView btntxt = (TextView)V.f(child, R.id.text_report_tag);
                        btntxt.setVisibility(View.INVISIBLE);
                        // The loop stops after one blank cell. Example: with 8 tags the last row
                        // holds tag 6, a spacer, tag 7, a spacer and the blank cell, giving three
                        // equal columns.
                        break;
                    }
                }
                // Row spacers go between rows only, so none is added after the last row.
                if (i < rows - 1) {
                    LinearLayout tempV = new LinearLayout(this);
                    tempV.setLayoutParams(tempParams2);
                    tagsLayout.addView(tempV);
                }
            }
        }
    }

    /**
     * 提交反馈
     *
     * @param type
     * @param contact
     * @param content
     */
    public void submitFeedback(String type, String contact, String content) {
        // createReport takes the content first and the type second, which is a different order
        // from this method's parameters. The version name is joined to an empty string so that a
        // String is passed.
        ApiClient.createReport(content,
                type,
                contact,
                DeviceIdHelper.getModel(),
                "" + AppInfo.getVersionName(this),
                AppInfo.getChannel(this),
                new FeedbackCallback(this));
    }

}
