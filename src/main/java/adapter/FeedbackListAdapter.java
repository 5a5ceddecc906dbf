/*
 * Fills one feedback row from a FeedBackInfo: an unread marker, a bracketed title, the user's
 * message and the reply, each with a formatted time. All rows share one layout.
 * isRecyclerViewMissing lets a caller check whether the adapter is attached to a RecyclerView yet.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import baseclass.FeedBackInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xg.nine.R;

import common.CommonUtils;

public class FeedbackListAdapter extends BaseQuickAdapter<FeedBackInfo,BaseViewHolder> {

    public FeedbackListAdapter() {
        super(R.layout.item_message_center_feedback);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, FeedBackInfo feedBackInfo) {
        bindFeedback(baseViewHolder,feedBackInfo);
    }

    protected void bindFeedback(BaseViewHolder holder,FeedBackInfo feedBackInfo){
        ImageView mImgIsRangeColor= (ImageView) holder.getView(R.id.imageview_item_red);
        TextView mTxtAsk= (TextView) holder.getView(R.id.textview_feedback_message_content_ask);
        TextView mTxtTitle= (TextView) holder.getView(R.id.textview_feedback_title);
        TextView mTxtAnswer= (TextView) holder.getView(R.id.textview_feedback_message_content_answer);
        TextView mTxtAskTime= (TextView) holder.getView(R.id.textview_ask_time);
        TextView mTxtAnswerTime= (TextView) holder.getView(R.id.textview_answer_time);
        // Read rows use INVISIBLE rather than GONE, so the marker keeps its space and the text
        // does not shift between read and unread rows.
        if (!feedBackInfo.isRead()){
            mImgIsRangeColor.setVisibility(View.VISIBLE);
        }else {
            mImgIsRangeColor.setVisibility(View.INVISIBLE);
        }
        mTxtTitle.setText("【"+feedBackInfo.getTitle()+"】"+"    "+"消息回复");
        mTxtAsk.setText("您的反馈："+"\n  "+feedBackInfo.getContent());
        // The L suffix makes the product long, so a value like 2,000,000 becomes 2,000,000,000
        // without int overflow before formatting.
        mTxtAskTime.setText(CommonUtils.formatDateTime(feedBackInfo.getAdd_time()*1000L));
        mTxtAnswer.setText("客服回复："+"\n  "+feedBackInfo.getExplain());
        mTxtAnswerTime.setText(CommonUtils.formatDateTime(feedBackInfo.getAdd_time()*1000L));

    }
    public boolean isRecyclerViewMissing(){
        return getRecyclerView()==null;
    }

}
