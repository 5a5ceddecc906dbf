/*
 * Shows the chat sessions reported by the Ntalker SDK as a pull-to-refresh list. Alongside it, a
 * system-message list is read from the local database or, when that is empty or a reload is
 * forced, fetched with a notice and news request. onActivityCreated wires the views, registers the
 * fragment as SDK listener and seeds settingList, which MessageAdapter renders directly. SDK
 * callbacks edit settingList rows, and handler messages posted by requestRefresh, refreshMessages
 * and loadOrFetch drive the list state. needReload and lastReadTime decide when a fetch happens
 * and when the refresh time is stored.
 */
package fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import baseclass.MessageSystemDetail;

import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.uiapi.XNSDKListener;

import com.chanven.lib.cptr.PtrFrameLayout;
import com.xg.nine.R;

import common.CommonUtils;
import common.PrefsHelper;

import app.config.AppDatabase;
import app.config.AppSettingsStore;

import entryView.MessageFragmentActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import manage.AppCore;

import network.ApiRequests;
import network.DataCallback;
import network.NetRequest;

import widget.XgRecyclerView;

@SuppressLint("InflateParams")
public class SysMsgFragment extends BaseMsgFragment implements XNSDKListener {

	/**
	 * One map per row with the keys settingid, isSelfMsg, isunread, textmsg and msgtime.
	 * MessageAdapter binds from this list and onChatMsg reorders it.
	 */
	List<Map<String, Object>> settingList = new ArrayList<Map<String, Object>>();
	/**
	 * Handler codes: MSG_NONE reports a network error, MSG_SYSTEM rereads the database, and
	 * MSG_REFRESH ends a fetch.
	 */
	private final int MSG_SYSTEM = 1;
	private final int MSG_NONE = 0;
	private final int MSG_REFRESH = 3;
	private SysMsgFragment.MessageCallback callback = null;
	private RelativeLayout emptyView=null;
	private LayoutInflater inflater3 = null;
	MessageAdapter adapter =null;
	boolean loading = false;
	/**
	 * True while a fetch is pending or forced. The next MSG_SYSTEM or MSG_REFRESH clears it and
	 * stamps lastReadTime with the current time.
	 */
	private boolean needReload = false;
	private List<MessageSystemDetail> messages = new ArrayList<MessageSystemDetail>();
	/**
	 * Lets MSG_SYSTEM check lastReadTime for expiry only once per fragment instance.
	 */
	private boolean firstLoad = true;
	/**
	 * Copied from presenter.systemRefreshTime in onActivityCreated and written back to it after
	 * each fetch.
	 */
	private long lastReadTime = 0L;
	PtrFrameLayout refreshLayout = null;
	private XgRecyclerView recyclerView = null;
	private LinearLayoutManager layoutManager = null;
	private boolean initialized = false;

	/**
	 * The host activity must implement this: onAttach casts to it and throws ClassCastException
	 * otherwise. It is called on MSG_SYSTEM and MSG_REFRESH.
	 */
	public interface MessageCallback{
		public void onMessagesChanged();
	}


	@Override
	protected void handleMessage(Message msg) {
		super.handleMessage(msg);
		// Every message first ends the refresh animation, so the header closes whatever the
		// outcome.
		if(refreshLayout!=null) refreshLayout.refreshComplete();
		switch(msg.what){
			case MSG_NONE:
				// The empty notice appears only when no messages are held; the toast shows either
				// way.
				if(messages == null || messages.size()<1){
					emptyView.setVisibility(View.VISIBLE);
				}
				CommonUtils.showToast(getActivity(),getString(R.string.net_error));
				break;
			case MSG_SYSTEM:
				if (callback != null) {
					callback.onMessagesChanged();
				}
				// Reads the list from the database, not from msg.obj. On the first such message,
				// an expired lastReadTime forces a reload, which goes to the network.
				boolean isExpired = false;
				// This stamp runs before the expiry check, so a fetch that has just finished makes
				// lastReadTime current and the check then sees a fresh time.
				if(needReload){
					needReload = false;
					lastReadTime = System.currentTimeMillis();
					presenter.systemRefreshTime = lastReadTime;
					AppSettingsStore.saveSettings(getActivity());
				}
				emptyView.setVisibility(View.GONE);
				messages = AppDatabase.getInstance(getActivity()).queryMessageSystemList();
				if(firstLoad){
					isExpired = CommonUtils.isExpired(lastReadTime);
					firstLoad = false;
				}
				if(isExpired) reloadMessages();
				break;
			case MSG_REFRESH:
				if(needReload){
					needReload = false;
					lastReadTime = System.currentTimeMillis();
					presenter.systemRefreshTime = lastReadTime;
					AppSettingsStore.saveSettings(getActivity());
				}
				if (callback != null) {
					callback.onMessagesChanged();
				}
				// MSG_REFRESH does not reread the database; it checks the list kept from the last
				// MSG_SYSTEM.
				if(messages == null || messages.size()<1){
					emptyView.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	/**
	 * Clears loading and posts MSG_NONE, which ends the refresh and shows the net-error toast.
	 */
	public void requestRefresh() {
		loading = false;
		handler.sendEmptyMessage(MSG_NONE);

	}



	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; onActivityCreated later finds the child views through
		// getView.
		return inflater.inflate(R.layout.fragment_system_message, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Everything below depends on AppCore.config; when it is null, no views are wired and
		// adapter stays null.
		presenter= AppCore.config;

		if(presenter!=null){
			lastReadTime = presenter.systemRefreshTime;
			// The list and empty views must be found before the rows are seeded and the empty
			// notice is toggled below.
			initInflater();
			initListView();
			initEmptyView();
			Ntalker.getInstance().setSDKListener(this);//请注意此方法的调用，否则listener监听不会被调用
			// Seeds the rows from the SDK's current list; when that list has no entries, the empty
			// notice stays visible.
			if(Ntalker.getInstance().getSettingInfoList()!=null&&Ntalker.getInstance().getSettingInfoList().size()>=1){
				settingList.addAll(Ntalker.getInstance().getSettingInfoList());
				emptyView.setVisibility(View.GONE);
			}else{
				emptyView .setVisibility(View.VISIBLE);
			}
			adapter = new MessageAdapter(activity);
			recyclerView.setAdapter(adapter);
			common.CommonUtils.log('e',"settinginfolist" + settingList.size());
		}
	}

	@Override
	public void onDestroy() {
		// With adapter null, onUnReadMsg skips its row updates.
		super.onDestroy();
		adapter = null;
		emptyView = null;
	}

	private void initInflater(){
		inflater3 = LayoutInflater.from(AppCore.appContext);
	}

	private void initListView(){
		View root = getView();
		if(root!=null) {
			refreshLayout = (PtrFrameLayout) root.findViewById(R.id.refresh_list_view_frame);
			recyclerView = (XgRecyclerView) root.findViewById(R.id.listView_goods);
			layoutManager = new LinearLayoutManager(getActivity());
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setHasFixedSize(true);
			CommonUtils.attachRotateHeader(getActivity(),refreshLayout);
			refreshLayout.disableWhenHorizontalMove(true);
			refreshLayout.setPtrHandler(new SysMsgRefreshListener(this));
		}
	}

	private void initEmptyView(){
		View root = getView();
		if(root!=null) emptyView = (RelativeLayout)root.findViewById(R.id.list_system_message_center_empty_notice);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		callback = (SysMsgFragment.MessageCallback)activity;
	}


	private ArrayList<MessageSystemDetail> loadLocalMessages(){
		return AppDatabase.getInstance(getActivity()).queryMessageSystemList();
	}

	/**
	 * Posts SysMsgStopRefreshRunnable 300 ms later; skipped if initListView found no frame.
	 */
	private void delayStopRefresh(){
		if(refreshLayout!=null) refreshLayout.postDelayed(new SysMsgStopRefreshRunnable(this), 300L);
	}

	/**
	 * Unless a reload is forced, non-empty local messages are posted as MSG_SYSTEM. Otherwise it
	 * schedules the refresh stop, marks a fetch pending and sends a NetRequest built from the
	 * stored max news and notice ids. The host activity is cast to DataCallback, and the cast
	 * throws if the host is not one. Does nothing without an activity.
	 */
	private void loadOrFetch(){
		ArrayList<MessageSystemDetail> messages = null;
		if(!needReload) messages = loadLocalMessages();
		if(getActivity()!=null) {
			if (!needReload && messages != null && messages.size() > 0) {
				Message rsp = new Message();
				rsp.obj = messages;
				rsp.what = MSG_SYSTEM;
				handler.sendMessage(rsp);
			} else {
				delayStopRefresh();
				needReload = true;
				loading = true;
				int maxNoticeId = CommonUtils.getMaxNoticeId(getActivity());
				int maxNewsId = CommonUtils.getMaxNewsId(getActivity());
				CommonUtils.log('i', "XG--->SysMsgFragment,maxNewId=" + maxNewsId + ",maxNoticeId=" + maxNoticeId);
				NetRequest request = new NetRequest(20, ApiRequests.buildNoticeNewsRequest(maxNewsId, maxNoticeId), (DataCallback) getActivity());
				AppCore.sendRequest(request);
			}
		}
	}

	/**
	 * Posts MSG_REFRESH, which stores the refresh time of a pending fetch and notifies the host.
	 */
	public void refreshMessages() {
		loading = false;
		handler.sendEmptyMessage(MSG_REFRESH);
	}

	/**
	 * Setting needReload first makes loadOrFetch skip the local list and take the network path.
	 */
	public void reloadMessages() {
		needReload = true;
		loadOrFetch();
	}

	@Override
	public void onChatMsg(boolean isSend, String settingId, String kefu, String msg, long time, boolean showPoint) {
		CommonUtils.log('e',"SysMegFragment --  onChatMsg");
		int index = -1;
		for (int j = 0; j < settingList.size(); j++) {
			if (settingId.equals(settingList.get(j).get("settingid"))) {
				settingList.get(j).put("isSelfMsg",false);
				settingList.get(j).put("isunread",  showPoint);
				settingList.get(j).put("textmsg", msg);
				settingList.get(j).put("msgtime", time);
				index = j;
			}
		}
		if(index != -1){
			Map<String, Object> map =settingList.get(index);
			settingList.remove(index);
			settingList.add(0, map);
		}
		if (activity != null && !activity.isFinishing()) {
			activity.runOnUiThread(new SysMsgNotifyRunnable(this));
		}
	}



	@Override
	public void onError(int which) {

	}

	@Override
	public void onUnReadMsg(String settingid, String textcontent, String msg, int unreadcount) {
		CommonUtils.log('e',"SysMegFragment --  onUnReadMsg =" + textcontent);
		if (!CommonUtils.isEmpty(textcontent)) {
			if(settingList!=null){
				if(adapter!=null){
					for (int j = 0; j < settingList.size(); j++) {
						if (settingid.equals(settingList.get(j).get("settingid"))) {
							settingList.get(j).put("isunread", true);
							settingList.get(j).put("isSelfMsg", false);
							adapter.notifyItemChanged(j);
						}
					}
				}
			}

			PrefsHelper.putString2(activity,settingid,textcontent);
			CommonUtils.setMaxNewsId(activity,unreadcount);
			((MessageFragmentActivity)activity).broadcastGroupError();
		}
	}

	@Override
	public void onClickMatchedStr(String strmatch, String url) {

	}

	@Override
	public void onClickUrlorEmailorNumber(int type, String strurlOrEias) {

	}

	@Override
	public void onClickShowGoods(int type, int shopid, String title,
								 String desurl, String styleId, String img, String url, String isOfflineMsg) {

	}

	/**
	 * time must be a decimal millisecond count; that parse sits outside the try, so a non-numeric
	 * value throws. Its yyMMdd prefix is compared with today's. The same day gives HH:mm, so a
	 * message from earlier today at 14:05 shows 14:05. Another day gives MM-dd HH:mm. If reading
	 * today's time fails, the full yyMMdd HH:mm text is returned.
	 */
	private String formatTime(String time) {
		Long msgTime = Long.parseLong(time);
		SimpleDateFormat formatter = new SimpleDateFormat("yyMMdd HH:mm");
		Date curDate = new Date(msgTime);

		String str = formatter.format(curDate);

		String newStr = str.substring(0, 6);
		try{
			long lt = Long.parseLong(loadMenuList());
			Date date = new Date(lt);
			String res = new SimpleDateFormat("yyMMdd HH:mm").format(date);
			if (newStr.equals(res.substring(0, 6))) {
				str = new SimpleDateFormat("HH:mm").format(new Date(msgTime));

			} else {
				str = new SimpleDateFormat("MM-dd HH:mm").format(new Date(msgTime));

			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	/**
	 * Returns the current time in milliseconds as a string, cut to whole seconds by formatting
	 * with a seconds pattern and parsing it back.
	 */
	public static String loadMenuList() throws ParseException {
		Date date = new Date();
		String day = "yyyy/MM/dd HH:mm:ss";
		SimpleDateFormat df = new SimpleDateFormat(day);
		String date1 = df.format(date);
		String date2 = df.parse(date1).getTime() + "";
		return date2;
	}

	/**
	 * Rows come from the outer settingList, so every change to that list needs a matching adapter
	 * notify call.
	 */
	public class MessageAdapter extends RecyclerView.Adapter{

		Context context = null;
		final SysMsgFragment owner = SysMsgFragment.this;
		private List<MessageSystemDetail> messages = null;
		private final LayoutInflater inflater;

		public MessageAdapter(Context context){
			this.context = context;
			if(messages==null) messages = new ArrayList<MessageSystemDetail>();
			inflater = LayoutInflater.from(this.context);
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = inflater.inflate(R.layout.item_message_center_system, parent, false);
			return new SystemMessageViewHolder(view);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder rawHoler, int position) {
			SystemMessageViewHolder holder = (SystemMessageViewHolder)rawHoler;
			Map<String, Object> map = settingList.get(position);
			String settingId = (String) map.get("settingid");
			String kefuName = PrefsHelper.getString(context,settingId,null);
			holder.titleText.setText(CommonUtils.isEmpty(kefuName)?settingId:kefuName);
			boolean isSelfMsg = (Boolean) map.get("isSelfMsg");
			if (!isSelfMsg) {
				boolean isSHowPoint = (Boolean) map.get("isunread");
				CommonUtils.log('e',"SysMegFragment --  showPoint =" + isSHowPoint);
				///如果新消息那么显示小红点
				if (isSHowPoint) {
					holder.pointView.setVisibility(View.VISIBLE);
				} else {
				    holder.pointView.setVisibility(View.GONE);
				}
			}else{
				holder.pointView.setVisibility(View.GONE);
			}
			holder.contentText.setText((String) map.get("textmsg"));
			String time = formatTime(map.get("msgtime")+"");
			holder.timeText.setText(time);
			// The listener keeps the map and the position from this bind; a reorder by onChatMsg
			// changes positions until the rows are bound again.
			holder.rootView.setOnClickListener(new SysMsgItemClickListener(this,map,position));
			CommonUtils.log('e',"getItemCount -- onBindViewHolder");
		}

		@Override
		public int getItemCount() {
			CommonUtils.log('e',"getItemCount --" + settingList.size());
			return settingList.size();
		}
		public class SystemMessageViewHolder extends RecyclerView.ViewHolder{
			public TextView titleText, contentText,nameText,timeText;
			public ImageButton pointView;
			private final RelativeLayout rootView;

			protected SystemMessageViewHolder(View itemView) {
				super(itemView);
				titleText = (TextView) itemView.findViewById(R.id.tv_settingname);
				contentText = (TextView) itemView.findViewById(R.id.tv_msginfo);
				nameText = (TextView) itemView.findViewById(R.id.tv_kfname);
				timeText = (TextView) itemView.findViewById(R.id.tv_time);
				pointView = (ImageButton) itemView.findViewById(R.id.point);
				rootView = (RelativeLayout)itemView.findViewById(R.id.root_view);
			}
		}
	}

}
