/*
 * Runs the second onboarding step: the user toggles any number of twelve interest categories in a
 * three-column grid. Identity and age arrive as string extras from the first step. Each toggle
 * posts handler message 15 with whether anything is picked, which shows or hides the next button.
 * Next joins the picked category ids with commas and, like skip, saves identity, age and that list
 * locally, then sends them to the server.
 */
package entryView;

import adapter.GuidAdapter;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import api.ApiClient;

import baseclass.GuidBean;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xg.nine.R;

import common.PrefsHelper;

import entryView.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import widget.XgGridLayoutManager;

public class GuidTwoActivity extends BaseActivity
        implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.gird_item)
    RecyclerView mRecyclerView;
    /**
     * Shared with the adapter; onItemClick flips a bean's flag and then notifies that position.
     */
    List<GuidBean> beanList = new ArrayList<>();

    private int[] imageIds = {R.drawable.img_001, R.drawable.img_002, R.drawable.img_003, R.drawable.img_004
            , R.drawable.img_005, R.drawable.img_006,
            R.drawable.img_007, R.drawable.img_008, R.drawable.img_009, R.drawable.img_010, R.drawable.img_011,
            R.drawable.img_012};
    private String[] hobbyNames = {"女装", "美妆", "百货", "母婴", "鞋包", "配饰", "内衣", "居家", "电器", "男装", "食品", "运动"};
    /**
     * Server ids parallel to hobbyNames and imageIds, e.g. picking the first item sends "3".
     */
    private String[] hobbyIds = {"3", "25", "38", "19", "9", "5", "4", "16", "13", "2", "22", "32"};

    private GuidAdapter adapter;
    private XgGridLayoutManager layoutManager;
    private int selectedIndex = -1;
    /**
     * True while at least one category is marked; recomputed on every item tap.
     */
    private boolean hasSelection = false;
    @BindView(R.id.tv_next_steps)
    TextView tv_next;
    private String identity;//点击身份的角标
    private String age;//点击年龄段的角标

    private String selectedIds = "";//选中的爱好id集合
    /**
     * Emptied and rebuilt on each next tap; skip sends whatever it holds, which is empty unless
     * next ran before.
     */
    private StringBuilder hobbyBuilder = new StringBuilder();


    @Override
    public int getLayoutId() {
        return R.layout.activity_guid_two;
    }


    @Override
    protected void initViews() {

        //首先加载本地数据
        for (int i = 0; i < imageIds.length; i++) {
            GuidBean bean = new GuidBean();
            bean.setImg_id(imageIds[i]);
            bean.setTitle(hobbyNames[i]);
            bean.setId(hobbyIds[i]);
            bean.setSelect(false);
            beanList.add(bean);
        }

        //上个界面传来的身份和年龄的序号
        Intent intent = getIntent();
        // Null when the extra is missing; string concatenation in submitHobbies then saves the
        // text "null" while createUser gets null itself.
        identity = intent.getStringExtra("identity");
        age = intent.getStringExtra("age");

        mRecyclerView.setHasFixedSize(true);
        //设置三列布局
        layoutManager = new XgGridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        // Item size 0 is passed here, unlike the first step's scaled size.
        adapter = new GuidAdapter(R.layout.item_guid, beanList, 0);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

    }



    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        // msg.obj is the boxed hasSelection value from sendNextState.
        if (msg.what == 15) {
            boolean isSelect = (boolean) msg.obj;
            if (isSelect) {
                tv_next.setVisibility(View.VISIBLE);
                tv_next.setBackground(getResources().getDrawable(R.drawable.text_next_bg));
                tv_next.setTextColor(getResources().getColor(R.color.white));

            } else {
                tv_next.setVisibility(View.GONE);
            }
        }
    }

    //点击事件--获取爱好的ids，将其存储到本地，请求服务器并提交
    @OnClick({R.id.tv_next_steps, R.id.tv_skip})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //跳过并保存数据
            case R.id.tv_skip:
                // Skip submits without rebuilding the id list.
                submitHobbies();
                break;
            case R.id.tv_next_steps:
                // Next only submits with at least one category marked; otherwise a toast is shown.
                if (!hasSelection) {
                    Toast.makeText(this, "尚未选择感兴趣的点！", Toast.LENGTH_SHORT).show();
                } else {

                    // Cleared first so repeated taps do not add the ids twice.
                    hobbyBuilder.setLength(0);
                    //激活的id拼接成字符串
                    for (int i = 0; i < beanList.size(); i++) {
                        // Ids are added in grid order, each followed by a comma, e.g. the first
                        // and third items give "3,38,".
                        if (beanList.get(i).isSelect()) {
                            hobbyBuilder.append(beanList.get(i).getId()+",");
                        }
                    }
                    submitHobbies();
                }
                break;
        }

    }

    //条目点击事件
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        // Multi-choice: a tap flips only this item, leaving the others as they are.
        beanList.get(position).setSelect(!beanList.get(position).isSelect());
        adapter.notifyItemChanged(position);
        // The scan stops at the first marked item with hasSelection true; if none is marked it
        // ends false, and the state is sent in both cases.
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).isSelect()) {
                hasSelection = true;//有选中的
                sendNextState();//发送信息更改UI
                return;//一旦有一个被选中 循环就结束
            } else {
                hasSelection = false;//循环执行到最后如果没被选中的 那么此值就为false，所有取消选中，也会执行
            }

        }
        Log.i("guide", "isSelect===" + hasSelection);
        sendNextState();//发送信息更改UI
    }

    //通过hasSelection的值来向外发送
    public void sendNextState() {
        // With no handler the update is dropped; otherwise the button changes in onHandleMessage.
        if (msgHandler == null) {
            return;
        }
        // The boolean is boxed into obj, and onHandleMessage unboxes it.
        Message msg = new Message();
        msg.obj = hasSelection;
        msg.what = 15;
        msgHandler.sendMessage(msg);
    }


    //请求服务器提交身份、年龄段和兴趣爱好
    private void submitHobbies() {

        //年龄转成字符串
        PrefsHelper.putString2(this, "identity", identity + "");
        // All three values are saved locally before the request is sent.
        PrefsHelper.putString2(this, "age", age + "");
        PrefsHelper.putString2(this, "hobby", hobbyBuilder.toString() + "");

        // The reply goes to GuidTwoJsonListener.
        ApiClient.createUser(identity , age , hobbyBuilder.toString(), new GuidTwoJsonListener(this));


    }

    /**
     * Finishes after starting MainActivity, so back does not return to onboarding.
     */
    final void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

}
