/*
 * Lists the goods the user viewed most recently. They are read from the local LitePal table of
 * GoodsDetailSaveBean records, newest first, and each record is marked as starting a new day or
 * not for GoodsAdapter. initViews uses the historyList filled by initDatas; an empty list shows
 * the empty layout and disables the delete icon. The delete icon and a long press both open the
 * dialog_delete layout with confirm and cancel listeners, and message 22 restores the normal
 * delete icon.
 */
package entryView;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adapter.GoodsAdapter;

import baseclass.GoodsDetailSaveBean;

import butterknife.OnClick;

import com.xg.nine.R;

import common.MiscUtils;

import entryView.base.BaseActivity;

import java.util.List;

import org.litepal.crud.DataSupport;

import widget.XgLinearLayoutManager;
import widget.XgRecyclerView;

public class FootMarkActivity extends BaseActivity implements GoodsAdapter.GoodsItemListener ,View.OnClickListener{


    private ImageView backButton;
    private TextView titleText;
    ImageView deleteButton;
    private XgRecyclerView recyclerView;
    private XgLinearLayoutManager layoutManager;
    GoodsAdapter historyAdapter;
    List<GoodsDetailSaveBean> historyList;
    RelativeLayout emptyLayout;



    @Override
    public int getLayoutId() {

        return R.layout.activity_foot_mark;
    }

    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 22:
                deleteButton.setImageResource(R.drawable.img_delete_normal);
                break;
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Loads at most the ten newest records, ordered by saveTime descending.
        historyList = DataSupport.order("saveTime desc").limit(10).offset(0).find(GoodsDetailSaveBean.class);
        if (historyList != null) {
            // The query order puts records from the same day next to each other, which the day
            // marking relies on.
            markDateHeaders(historyList,true);
        }
    }

    @Override
    protected void initViews() {
        backButton = (ImageView) this.findViewById(R.id.imageview_btn_back);
        backButton.setOnClickListener(this);
        deleteButton = (ImageView) this.findViewById(R.id.img_delete);
        deleteButton.setOnClickListener(this);
        titleText = (TextView) this.findViewById(R.id.text_title);
        emptyLayout = (RelativeLayout) this.findViewById(R.id.rl_empty);
        titleText.setText("足迹");
        recyclerView = (XgRecyclerView) this.findViewById(R.id.listView_goods);
        layoutManager = new XgLinearLayoutManager(this);
        layoutManager.setOrientation(XgLinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        historyAdapter = new GoodsAdapter(this,historyList);
        recyclerView.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(this);
        // Only the empty case acts: it shows the empty layout, makes the delete icon unclickable
        // and sets its normal image.
        if (historyList.size() > 0 && historyList!=null) {
        }else{
            emptyLayout.setVisibility(View.VISIBLE);
            deleteButton.setClickable(false);
            deleteButton.setImageResource(R.drawable.img_delete_normal);
        }
    }

    @OnClick
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.imageview_btn_back:
               finish();
            break;
            case R.id.img_delete:{
                // The delete confirmation reuses the loading-dialog mechanism with the
                // dialog_delete layout; its listeners are attached after currentDialog exists.
                onShowLoadingDialog(R.layout.dialog_delete);
                currentDialog.findViewById(R.id.tv_know).setOnClickListener(new FootMarkClearClickListener(this));
                currentDialog.findViewById(R.id.tv_un_know).setOnClickListener(new FootMarkDismissClickListener(this));
            }
            break;
            // The go-home view is wired through FootMarkActivity_ViewBinding. A click broadcasts
            // action "selete_tags" and then closes this screen.
            case R.id.tv_go_home:
                Intent intent= new Intent();
                intent.setAction("selete_tags");
                sendBroadcast(intent);
                finish();
            break;
        }
    }


    /**
     * Sets isFirst to 1 on a record that starts a new day and to 2 on a record from the same day
     * as the one before it. Example: days A, A, B give 1, 2, 1. With isFirst false, the first
     * record is left unchanged.
     */
    public static void markDateHeaders(List<GoodsDetailSaveBean> historyList,boolean isFirst){
        if(historyList.size() > 0) {
            if (isFirst) {
                historyList.get(0).setIsFirst(1);
            }
            for (int i = 1; i < historyList.size(); i++) {
                if (MiscUtils.isSameDay(historyList.get(i).getSaveTime(), historyList.get(i - 1).getSaveTime())) {
                    historyList.get(i).setIsFirst(2);
                }else {
                    historyList.get(i).setIsFirst(1);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open dialog so it does not outlive the activity.
        onCloseDialog();
    }

    /**
     * 长按删除对话框
     * @param position
     */
    @Override
    public void onItemLongClick(final int position) {
        // The same dialog is used as for the delete icon, with a new title. The clicked position
        // goes to the delete listener so that only that record is removed.
        onShowLoadingDialog(R.layout.dialog_delete);
        TextView tv_title= (TextView) currentDialog.findViewById(R.id.tv_title);
        tv_title.setText("确定删除此记录？");
        currentDialog.findViewById(R.id.tv_know).setOnClickListener(new FootMarkDeleteClickListener(this,position));
        currentDialog.findViewById(R.id.tv_un_know).setOnClickListener(new FootMarkCancelClickListener(this));
    }

}
