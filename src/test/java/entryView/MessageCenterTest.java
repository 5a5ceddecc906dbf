/*
 * Tests the message centre against the stub server and the chat SDK in Robolectric. Feedback is
 * filed through ApiClient and a chat is started with the SDK, so the activity has one conversation
 * and one server reply to show. The reply is stored in the LitePal FeedBackInfo table. The tests
 * count that table to check that a refresh adds no duplicate and that delete-all empties it. Red
 * points on tabs and items are checked as the read state changes. The other tests call the chat
 * fragment's message callback and onDataRefreshed directly, and open the activity with a code on
 * the clipboard to check the popup that follows.
 */
package entryView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import api.ApiClient;
import app.callback.JsonResultListener;
import baseclass.FeedBackInfo;
import cn.xiaoneng.uiapi.Ntalker;
import com.xg.nine.R;
import manage.AppHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.NineServer;

/** The message centre: chat conversations, feedback replies from the server, read state, delete all. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

	@Test
	public void listsChatsAndFeedbackRepliesMarksReadAndDeletesAll() throws Exception {
		// The server starts before any request, so the feedback report reaches it.
		NineServer server = NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		// The listener does nothing; the test instead idles and then checks the server's report
		// list.
		ApiClient.createReport("物流太慢", "发货问题", "13800000000", "m", "1", "c", new JsonResultListener() {
			public void onJsonResult(JSONObject json) { }
			public void onResult(String result, int code) { }
		});
		// A chat with this seller id, so the chat list later shows one conversation under that
		// name.
		Ntalker.getInstance().startChat(app, "kf_seller_1", "", null, null, null);
		// Idles long enough for the report request to finish before the server's count is checked.
		AppHost.idle(1000);
		assertEquals(1, server.feedbackReports().size());

		MessageFragmentActivity activity = (MessageFragmentActivity) AppHost.run(
				new Intent(app, MessageFragmentActivity.class), 2);
		// chat tab first: the chat SDK's conversations
		RecyclerView chats = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(0).getView()
				.findViewById(R.id.listView_goods);
		assertEquals(1, chats.getAdapter().getItemCount());
		assertEquals("kf_seller_1", ((TextView) chats.findViewHolderForAdapterPosition(0).itemView
				.findViewById(R.id.tv_settingname)).getText().toString());

		// feedback tab, the only one with "delete all": the reply is fetched into the LitePal table, unread
		assertEquals(View.GONE, activity.findViewById(R.id.tv_delete_all).getVisibility());
		activity.findViewById(R.id.radiobutton_feedback).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_delete_all).getVisibility());
		// Opening the tab starts a fetch; this idle lets the reply arrive and be stored before the
		// table is counted.
		AppHost.idle(1500);
		assertEquals(1, DataSupport.count(FeedBackInfo.class));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.imageview_feedback_red_point).getVisibility());
		// The second fragment held by the manager is the one with the reply list.
		RecyclerView replies = (RecyclerView) activity.getSupportFragmentManager().getFragments().get(1).getView()
				.findViewById(R.id.listView_goods);
		// Lets the list lay out so that a view holder exists for position 0.
		AppHost.idle(200);
		View item = replies.findViewHolderForAdapterPosition(0).itemView;
		assertEquals(View.VISIBLE, item.findViewById(R.id.imageview_item_red).getVisibility());
		// Tapping the item marks the stored row read, and that in turn hides the tab's red point.
		item.performClick();
		assertTrue(DataSupport.findAll(FeedBackInfo.class).get(0).isRead());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageview_feedback_red_point).getVisibility());

		// a refresh that brings the same reply again adds no row
		activity.findViewById(R.id.radiobutton_system).performClick();
		// Switching away and back makes the feedback tab fetch the same reply again.
		activity.findViewById(R.id.radiobutton_feedback).performClick();
		AppHost.idle(1500);
		// Still one row: a reply already stored is matched and not inserted again.
		assertEquals(1, DataSupport.count(FeedBackInfo.class));

		// delete all
		activity.findViewById(R.id.tv_delete_all).performClick();
		// Confirms with the dialog's right button; the delete then empties the table, the
		// adapter's data and the tab's point.
		ShadowDialog.getLatestDialog().findViewById(R.id.dlg_message_center_btn_right).performClick();
		AppHost.idle(1000);
		assertEquals(0, DataSupport.count(FeedBackInfo.class));
		assertTrue(((adapter.FeedbackListAdapter) replies.getAdapter()).getData().isEmpty());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.imageview_feedback_red_point).getVisibility());
	}

	@Test
	public void theChatRedPointStaysUntilTheLastUnreadChatIsRead() throws Exception {
		// No server here; the chats come only from the SDK and from the fragment callback below.
		Application app = RuntimeEnvironment.getApplication();
		Ntalker.getInstance().startChat(app, "kf_a", "", null, null, null);
		Ntalker.getInstance().startChat(app, "kf_b", "", null, null, null);
		MessageFragmentActivity activity = (MessageFragmentActivity) AppHost.run(
				new Intent(app, MessageFragmentActivity.class), 1);
		// The first fragment is cast to the chat list so its SDK callback can be called directly.
		fragment.SysMsgFragment chats = (fragment.SysMsgFragment) activity.getSupportFragmentManager().getFragments().get(0);
		// the chat SDK reports a message from each seller
		chats.onChatMsg(false, "kf_a", "", "在吗", 1L, true);
		chats.onChatMsg(false, "kf_b", "", "在吗", 2L, true);
		AppHost.idle(200);
		RecyclerView list = (RecyclerView) chats.getView().findViewById(R.id.listView_goods);
		View point = activity.findViewById(R.id.imageview_system_red_point);
		// Reading the first of the two unread chats leaves the point visible; it goes GONE only
		// once the second is read.
		list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.root_view).performClick();
		assertEquals(View.VISIBLE, point.getVisibility());
		list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_view).performClick();
		assertEquals(View.GONE, point.getVisibility());
	}

	@Test
	public void groupCodePopupClosesOnItsButton() throws Exception {
		NineServer.startForApp();
		Application app = RuntimeEnvironment.getApplication();
		((android.content.ClipboardManager) app.getSystemService(android.content.Context.CLIPBOARD_SERVICE))
				.setPrimaryClip(android.content.ClipData.newPlainText("code", "ZZZ999"));
		// With a code on the clipboard, the activity shows a popup as it opens.
		AppHost.run(new Intent(app, MessageFragmentActivity.class), 2);
		android.app.Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup.isShowing());
		// The popup's confirm button dismisses it.
		popup.findViewById(R.id.button_off_confirm).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void dataRefreshHidesTheSystemRedPoint() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Help flag 2 makes the system red point visible when the activity opens, as the next
		// assertion checks.
		common.CommonUtils.setShowHelpFlag(app, 2);
		MessageFragmentActivity activity = (MessageFragmentActivity) AppHost.run(
				new Intent(app, MessageFragmentActivity.class), 1);
		View point = activity.findViewById(R.id.imageview_system_red_point);
		assertEquals(View.VISIBLE, point.getVisibility());
		activity.onDataRefreshed();
		AppHost.idle(200);
		// Only checks that the point is no longer VISIBLE, so GONE and INVISIBLE both pass.
		assertFalse(point.getVisibility() == View.VISIBLE);
	}
}
