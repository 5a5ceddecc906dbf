/*
 * Runs the first step of user onboarding: the user picks one of four identities in a two-column
 * grid and one of five age groups. Both picks are kept as 1-based indices, with 0 meaning none.
 * Each change posts handler message 14, and onHandleMessage shows the age section and the next
 * button from it. Next passes the indices as strings to GuidTwoActivity, while skip saves them and
 * sends them to the server at once. On start the screen also fetches the app config and saves the
 * JSON reply.
 */
package entryView;

import adapter.GuidAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import app.callback.JsonResultListener;
import app.config.AppConfig;

import baseclass.GuidBean;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.nine.R;

import common.PrefsHelper;

import entryView.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import manage.AppCore;

import org.json.JSONObject;

import widget.XgGridLayoutManager;

/**
 * 标签1
 */
public class GuidOneActivity extends BaseActivity
        implements JsonResultListener,
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.gird_item)
    RecyclerView mRecyclerView;
    /**
     * Shared with the adapter, so item clicks change these beans and then notify the changed
     * positions.
     */
    List<GuidBean> beanList = new ArrayList<>();

    /**
     * Parallel to identityNames: index i gives the picture and label of identity i + 1.
     */
    private int[] imageIds = {R.drawable.img_women, R.drawable.img_student, R.drawable.img_shuai, R.drawable.img_hot_mother};
    private String[] identityNames = {"职业女性", "在校学生", "帅哥", "辣妈"};

    @BindView(R.id.tv_next_step)
    TextView tv_next;

    @BindView(R.id.tv_age1)
    TextView tv_age1;

    @BindView(R.id.tv_age2)
    TextView tv_age2;

    @BindView(R.id.tv_age3)
    TextView tv_age3;

    @BindView(R.id.tv_age4)
    TextView tv_age4;

    @BindView(R.id.tv_age5)
    TextView tv_age5;

    @BindView(R.id.below)
    RelativeLayout below;

    @BindView(R.id.ll_ages)
    LinearLayout ll_age;

    @BindView(R.id.ll_age1)
    LinearLayout ll_age1;

    private String[] ageNames = {"70后", "80后", "90后", "00后", "其他"};

    private GuidAdapter adapter;
    private XgGridLayoutManager layoutManager;
    /**
     * Position of the marked identity, -1 until the first tap.
     */
    private int selectedIndex = -1;
    private boolean isIdentitySelected = false;//身份选择的状态
    private boolean isAgeSelected = false;//年龄选择的状态--是否选中一个年龄段

    /**
     * 1-based indices; stay 0 until picked, and 0 is what gets sent then.
     */
    int identity;//点击身份的角标
    int age;//点击年龄段的角标

    @Override
    public int getLayoutId() {
        return R.layout.activity_guid_one;
    }


    @Override
    protected void initViews() {

        //首先加载本地数据
        for (int i = 0; i < imageIds.length; i++) {
            // One bean per identity; the loop goes by imageIds.length, so identityNames needs at
            // least as many entries.
            GuidBean bean = new GuidBean();
            bean.setImg_id(imageIds[i]);
            bean.setTitle(identityNames[i]);
            bean.setSelect(false);
            beanList.add(bean);
        }

        mRecyclerView.setHasFixedSize(true);
        //设置两列布局
        layoutManager = new XgGridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(layoutManager);
        // Item size and the lower area's height come from AppCore.platformId scaled by 0.4 and
        // 0.42, e.g. 1000 gives 400 and 420.
        adapter = new GuidAdapter(R.layout.item_guid, beanList, (int) (AppCore.platformId * 0.4));
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        ((RelativeLayout.LayoutParams) below.getLayoutParams()).height = (int) (AppCore.platformId * 0.42);
    }

    /**
     * The config request's reply arrives in onJsonResult and is stored through AppConfig.
     */
    @Override
    protected void initDatas() {
        super.initDatas();

        ApiClient.fetchConfig(this);
    }

    /**
     * Message 14 carries the two flags in its Bundle as "isSelect" for identity and "isSelectAge"
     * for age.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 14) {
            Bundle bundle1 = msg.getData();
            boolean isSelect = bundle1.getBoolean("isSelect");
            boolean isSelectAge = bundle1.getBoolean("isSelectAge");

            // The age rows and lower area appear once an identity is picked; no branch here hides
            // them again.
            if (isSelect) {
                ll_age.setVisibility(View.VISIBLE);
                ll_age1.setVisibility(View.VISIBLE);
                below.setVisibility(View.VISIBLE);
            }

            // Next shows only when both an identity and an age are picked; otherwise it is hidden.
            if (isSelect && isSelectAge) {
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setBackground(getResources().getDrawable(R.drawable.text_next_bgs));
                tv_next.setTextColor(getResources().getColor(R.color.white));

            } else {
                tv_next.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.tv_next_step, R.id.tv_skip, R.id.tv_age1, R.id.tv_age2, R.id.tv_age3, R.id.tv_age4, R.id.tv_age5})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳过并保存数据
            case R.id.tv_skip:
                // Submits whatever is chosen so far; an unchosen identity or age is sent and saved
                // as "0". The reply's listener goes on to MainActivity.
                submitChoices();
                break;
            // Each age button selects itself and clears the other four, so at most one age is
            // marked, and age becomes 1 to 5 in button order.
            case R.id.tv_age1:
                tv_age1.setSelected(true);
                age = 1;
                isAgeSelected = true;
                tv_age2.setSelected(false);
                tv_age3.setSelected(false);
                tv_age4.setSelected(false);
                tv_age5.setSelected(false);
                sendSelectMessage();
                break;
            case R.id.tv_age2:
                tv_age2.setSelected(true);
                age = 2;
                isAgeSelected = true;
                tv_age1.setSelected(false);
                tv_age3.setSelected(false);
                tv_age4.setSelected(false);
                tv_age5.setSelected(false);
                sendSelectMessage();

                break;
            case R.id.tv_age3:
                tv_age3.setSelected(true);
                age = 3;
                isAgeSelected = true;
                tv_age2.setSelected(false);
                tv_age1.setSelected(false);
                tv_age4.setSelected(false);
                tv_age5.setSelected(false);
                sendSelectMessage();
                break;
            case R.id.tv_age4:
                tv_age4.setSelected(true);
                age = 4;
                isAgeSelected = true;
                tv_age2.setSelected(false);
                tv_age3.setSelected(false);
                tv_age1.setSelected(false);
                tv_age5.setSelected(false);
                sendSelectMessage();
                break;
            case R.id.tv_age5:
                tv_age5.setSelected(true);
                age = 5;
                isAgeSelected = true;
                tv_age2.setSelected(false);
                tv_age3.setSelected(false);
                tv_age4.setSelected(false);
                tv_age1.setSelected(false);
                sendSelectMessage();
                break;
            case R.id.tv_next_step://跳转到标签2
                // The toast shows only when neither is picked; with just one picked it goes on,
                // and the other is sent as "0".
                if (!isIdentitySelected && !isAgeSelected) {
                    Toast.makeText(this, "尚未选择身份", Toast.LENGTH_SHORT).show();
                } else {
                    // Indices travel as strings, e.g. identity 2 and age 3 give "2" and "3".
                    startActivity(new Intent(this, GuidTwoActivity.class).
                            putExtra("identity", "" + identity).putExtra("age", "" + age));
                    finish();
                }
                break;
        }

    }

    //条目点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Single choice: the tapped item is marked and the previous one cleared when it differs,
        // and a repeat tap keeps it marked.
        if (selectedIndex == -1) {
            beanList.get(position).setSelect(true);
            adapter.notifyItemChanged(position);
        } else {
            if (selectedIndex == position) {
                beanList.get(position).setSelect(true);
                adapter.notifyItemChanged(position);
            } else {
                beanList.get(position).setSelect(true);
                adapter.notifyItemChanged(position);
                beanList.get(selectedIndex).setSelect(false);
                adapter.notifyItemChanged(selectedIndex);
            }
        }
        selectedIndex = position;
        isIdentitySelected = true;
        // Grid position 0 becomes identity 1, matching the order of identityNames.
        identity = position + 1;//身份排序的序号
        sendSelectMessage();//发送消息更新UI
    }

    //发送选中情况
    public void sendSelectMessage() {
        // With no handler the update is dropped; otherwise the UI change happens later in
        // onHandleMessage.
        if (msgHandler == null) {
            return;
        }
        Message msg = new Message();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSelect", isIdentitySelected);
        bundle.putBoolean("isSelectAge", isAgeSelected);
        msg.setData(bundle);
        msg.what = 14;
        msgHandler.sendMessage(msg);

    }

    //请求服务器提交身份和年龄段
    private void submitChoices() {

        // The picks are saved locally before the request, so they stay saved even if the request
        // fails.
        PrefsHelper.putString2(this, "identity", identity + "");
        PrefsHelper.putString2(this, "age", age + "");

        // Hobbies are sent as an empty string, since this step has none.
        ApiClient.createUser(identity + "", age + "", "", new GuidOneJsonListener(this));
    }


    /**
     * Finishes after starting MainActivity, so back does not return to this step.
     */
    final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }


    @Override
    public void onJsonResult(JSONObject response) {
        AppConfig.saveConfig(this, response);
    }

    @Override
    public void onResult(String result, int returnCode) {

    }



}
