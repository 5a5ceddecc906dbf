package fragment;

import adapter.FeedbackListAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import api.ApiClient;

import app.config.AppDatabase;
import app.config.AppSettingsStore;

import baseclass.FeedBackInfo;
import baseclass.MessageCenterInfo;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;

import entryView.MessageFragmentActivity;

import java.util.List;

import manage.AppCore;
import manage.NineApplication;

import org.litepal.crud.DataSupport;

import widget.ExpandableTextView;
import widget.XgRecyclerView;

/**
 * Lists feedback messages and keeps the unread badge flag in sync. The host must implement
 * RefreshListener and be a MessageFragmentActivity, since both casts are unchecked.
 */
@SuppressLint("InflateParams")
public class FeedbackFragment extends BaseMsgFragment implements
		BaseQuickAdapter.OnItemClickListener {

	/**
	 * These are the msg.what codes that handleMessage switches on. loadMenuList, onDataLoaded and
	 * onLoadEmpty post them.
	 */
	@SuppressWarnings("unused")
	private final int msgSuccess = 1, msgError = 0, msgEmpty = 3;
	private RefreshListener refreshListener = null;

	private MessageCenterInfo messageInfo;

	FeedbackListAdapter adapter = null;

	private LayoutInflater inflater2 = null;

	private AppDatabase messageHelper = null;

	private boolean loading = false;

	private boolean pendingRefresh = false;
	private boolean firstLoad = true;
	private long lastUpdateTime = 0;

    PtrFrameLayout refreshLayout = null;
    XgRecyclerView recyclerView = null;
    private LinearLayoutManager layoutManager=null;

	public FeedbackFragment() {

	}

	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);

		// This runs for every message, including errors and empty results.
		if (refreshLayout != null)
			refreshLayout.refreshComplete();
		boolean timeExpired = false;
		switch (msg.what) {
		case msgError:
			CommonUtils.showToast(getActivity(), getString(R.string.net_error));
			break;
		case msgSuccess:
			if (refreshLayout != null)
				refreshLayout.refreshComplete();

			refreshListener.onDataRefreshed();

			CommonUtils.setFeedbackShown(getActivity(), true);
            
			// Only a load started by requestRefresh stores a new update time. The flag is cleared
			// here, after onDataLoaded has already saved once.
			if (pendingRefresh) {
				pendingRefresh = false;
				lastUpdateTime = System.currentTimeMillis();
				presenter.feedbackRefreshTime = lastUpdateTime;
				AppSettingsStore.saveSettings(getActivity());
			}

			AppDatabase.getInstance(getActivity()).queryMessageFeedbackList();
			
			// The expiry check runs on the first successful load only. If the saved time has
			// expired, one more refresh is requested, and that refresh saves a fresh time.
			if (firstLoad) {
				if (CommonUtils.isTimeExpired(lastUpdateTime))
					timeExpired = true;
				firstLoad = false;
			}

			if (timeExpired)
				requestRefresh();
			break;
		case msgEmpty:
			break;
		}
	}

	/**
	 * Reports a failed load: clears loading and posts msgError so the toast is shown from the
	 * handler.
	 */
	public void loadMenuList() {
		loading = false;
		handler.sendEmptyMessage(msgError);
	}

	public void onLoadEmpty() {
		loading = false;
		handler.sendEmptyMessage(msgEmpty);
	}

	public MessageCenterInfo getMessageInfo() {
		return messageInfo;
	}

	public interface RefreshListener {
		public void onDataRefreshed();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter = AppCore.config;
		// When AppCore.config is null, no views or adapter are set up, and recyclerView and
		// adapter stay null.
		if (presenter != null) {
			lastUpdateTime = presenter.feedbackRefreshTime;
			messageInfo = ((NineApplication) AppCore.appContext)
					.getNoticeCenterInfo();
			initHelpers();
			initRecyclerView();
			checkViewReady();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated with a null parent, so the root layout params from XML are not
		// applied.
		return inflater.inflate(R.layout.fragment_feedback_message, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adapter = null;
	}

	private void initHelpers() {
		inflater2 = LayoutInflater.from(AppCore.appContext);
		messageHelper = AppDatabase.getInstance(getActivity());
	}

	private void initRecyclerView() {

		View view = getView();
		if (view == null)
			return;
		refreshLayout = (PtrFrameLayout) view
				.findViewById(R.id.refresh_list_view_frame);
		recyclerView = (XgRecyclerView) view.findViewById(R.id.listView_goods);
		layoutManager = new LinearLayoutManager(getActivity());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		CommonUtils.attachRotateHeader(getActivity(), refreshLayout);
		refreshLayout.disableWhenHorizontalMove(true);
		refreshLayout
				.setPtrHandler(new FeedbackRefreshHandler(this));
		adapter = new FeedbackListAdapter();
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(this);
	}

	private void checkViewReady() {
		if (getView() == null)
			return;
	}

	@Override
	public void onAttach(Activity sourceActivity) {
		super.onAttach(sourceActivity);
		refreshListener = (RefreshListener) sourceActivity;
	}

	private void loadFeedback() {
		// Feedback is requested starting from the highest stored news id.
		int newsId = CommonUtils.getMaxNewsId(getActivity());
		requestFeedback(newsId);
	}

	void requestFeedback(int newsId) {
		ApiClient.loadFeedbackList(newsId, new FeedbackLoadCallback(
				this));
	}

    /**
     * The loop stops at the first unread item with the flag set to true. Each read item before it
     * sets false and broadcasts. Example: read, read, unread gives three broadcasts and ends true.
     * An empty list changes nothing and sends no broadcast.
     */
    void updateUnreadState(List<FeedBackInfo> infos){
        for (FeedBackInfo info : infos) {
            if (!info.isRead()) {
                CommonUtils.setFeedbackShown(activity, true);
                ((MessageFragmentActivity) activity).broadcastCheckAlert();
                break;
            } else {
                CommonUtils.setFeedbackShown(activity, false);
                ((MessageFragmentActivity) activity).broadcastCheckAlert();
            }
        }
    }

	public void onDataLoaded(MessageCenterInfo message) {
		if (pendingRefresh) {
			lastUpdateTime = System.currentTimeMillis();
			presenter.feedbackRefreshTime = lastUpdateTime;
			AppSettingsStore.saveSettings(getActivity());
		}
		MessageCenterInfo info = getMessageInfo();
		loading = false;
		// The result reaches handleMessage as msg.obj, so the UI work runs on the handler's
		// thread.
		Message messageSend = new Message();
		messageSend.what = msgSuccess;
		messageSend.obj = info;
		handler.sendMessage(messageSend);
	}

	public void requestRefresh() {
		pendingRefresh = true;
		loadFeedback();
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		ExpandableTextView answerText = (ExpandableTextView) view
				.findViewById(R.id.textview_feedback_message_content_answer);
        ExpandableTextView askText = (ExpandableTextView) view
                .findViewById(R.id.textview_feedback_message_content_ask);
        ImageView redImageView = (ImageView) view
				.findViewById(R.id.imageview_item_red);
        askText.toggle();
		answerText.toggle();
		// Only an item whose red dot is still visible is marked read. If no stored row matches its
		// msgId, only the in-memory item changes.
		if (redImageView.getVisibility() == View.VISIBLE) {
			FeedBackInfo tInfo = (FeedBackInfo) adapter.getData().get(position);
			redImageView.setVisibility(View.INVISIBLE);
			tInfo.setRead(true);
			FeedBackInfo info = DataSupport.where("msgId =?", String.valueOf(tInfo.getMsgId())).findFirst(FeedBackInfo.class);
			if (info != null) {
				info.setRead(true);
				info.save();
				CommonUtils.log('e',"onItemClick --" + info.toString());
			}
		}
        // The badge is recomputed from the whole list after every click.
        updateUnreadState(adapter.getData());
	}

    public void showEmptyState() {
        adapter.setNewData(null);
        // setEmptyView with a layout id needs the adapter bound to the RecyclerView, so binding
        // comes first.
        if (adapter.isRecyclerViewMissing()) {
            adapter.bindToRecyclerView(recyclerView);
        }
        adapter.setEmptyView(R.layout.layout_message_center_empty);
        CommonUtils.setFeedbackShown(activity, false);
        ((MessageFragmentActivity) activity).broadcastCheckAlert();
    }

}
