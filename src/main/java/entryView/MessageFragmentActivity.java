/*
 * Runs a message center screen with two tabs, system messages and feedback, each a fragment placed
 * in one shared container and switched by showing one and hiding the other. Server results reach
 * requestMessageCenter, which turns them into handler messages: code 1 carries data and code 0
 * asks the visible tab to reload. handlePopMessage handles these messages and merges new lists
 * into holders kept by the application object. Red points beside the tabs follow stored flags and
 * handler messages. A delete-all confirmation dialog can start a background delete thread.
 */
package entryView;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import baseclass.FeedBackInfo;
import baseclass.MessageCenterInfo;
import baseclass.V;

import com.xg.nine.R;

import fragment.FeedbackFragment;
import fragment.SysMsgFragment;

import java.util.List;

import manage.NineApplication;

import org.litepal.crud.DataSupport;

/**
 * 消息中心
 */
public class MessageFragmentActivity extends CommonActivity implements
    android.view.View.OnClickListener, FeedbackFragment.RefreshListener,
    SysMsgFragment.MessageCallback, network.DataCallback {

  /**
   * Dialog id shared by removeDialog and onCreateDialog for the progress dialog shown while
   * deleting.
   */
  final int DIALOG_DELETING = 0x69;

  /**
   * Values of currentTab; switchTab assigns them and handlePopMessage branches on them.
   */
  final int TAB_SYSTEM = 0x00;
  final int TAB_FEEDBACK = 0x01;

  /**
   * Handler codes handled in handlePopMessage are 2, 3 and 6, next to the literal codes 0, 1 and
   * 102.
   */
  final int MSG_REFRESH_EMPTY = 0x02;
  final int MSG_UPDATE_LIST = 0x03;
  final int MSG_DISMISS_DIALOG = 0x04;
  final int MSG_SHOW_RED_POINT = 0x05;
  final int MSG_HIDE_RED_POINT = 0x06;
  final int MSG_UNUSED_SEVEN = 0x07;

  private SysMsgFragment systemFragment = null;
  private FeedbackFragment feedbackFragment = null;

  // delete-all button
  private TextView deleteAllView = null;


  // fragment list
  private List<Fragment> fragments = null;
  /**
   * Starts at TAB_SYSTEM to match initFragments, which shows the system fragment first.
   */
  private int currentTab = 0;


  private ImageView systemRedPoint = null;
  private ImageView feedbackRedPoint = null;//意见反馈


  /**
   * Holders returned by the application in initViews; handlePopMessage appends incoming lists to
   * these instead of replacing them.
   */
  private MessageCenterInfo systemMsgInfo = null;
  private MessageCenterInfo feedbackMsgInfo = null;

  private RadioGroup messageRadioGroup = null;
  private RadioButton systemRadioButton = null;
  private RadioButton feedbackRadioButton = null;

  public MessageFragmentActivity() {
  }


  /*
   * Process handler messages from base class or this class
   * <p>
   * @param msg is the message to be process.
   * */
  @Override
  protected void handlePopMessage(Message msg) {
    // The base class handles the message first, and this switch then acts on the same code.
    super.handlePopMessage(msg);
    switch (msg.what) {
      // Code 0 is sent by requestMessageCenter when the response is missing or its count is not
      // 100; the visible tab reloads.
      case 0:
        if (currentTab == TAB_SYSTEM) {
          systemFragment.requestRefresh();
        } else if (currentTab == TAB_FEEDBACK) {
          feedbackFragment.loadMenuList();
        }
        break;
      case 1:
        // Code 1 carries the MessageCenterInfo from a response whose count was 100.
        MessageCenterInfo centerInfo = ((MessageCenterInfo) msg.obj);
        if (centerInfo != null) {
          // An empty list for the visible tab ends handling before any merge, so the stored holder
          // keeps its earlier content.
          if (currentTab == TAB_SYSTEM && centerInfo.getSystemMsgList().size() < 1) {
            systemFragment.refreshMessages();
            return;
          }

          if (currentTab == TAB_FEEDBACK && centerInfo.getFeedbackMsgList().size() < 1) {
            feedbackFragment.onLoadEmpty();
            return;
          }

          // The stored holder for the visible tab; for any other currentTab value it stays null
          // and the merge is skipped.
          MessageCenterInfo origCenterInfo = null;
          if (currentTab == TAB_SYSTEM) {
            origCenterInfo = systemMsgInfo;
          } else if (currentTab == TAB_FEEDBACK) {
            origCenterInfo = feedbackMsgInfo;
          }

          if (origCenterInfo != null) {
            origCenterInfo.free(false);
            origCenterInfo.getFeedbackMsgList().addAll(centerInfo.getFeedbackMsgList());
            origCenterInfo.getSystemMsgList().addAll(centerInfo.getSystemMsgList());
            // The appends above must come before free(true), which is the last use of the incoming
            // object.
            centerInfo.free(true);
          }

          if (currentTab == TAB_SYSTEM) {
            // system tab needs no update here
          } else if (currentTab == TAB_FEEDBACK) {
            if (feedbackFragment != null) {
              // The fragment gets the merged stored holder, which is null when feedbackMsgInfo was
              // null.
              feedbackFragment.onDataLoaded(origCenterInfo);
            }//if
          }

        }//if ends

        break;
      case MSG_REFRESH_EMPTY:
        // Dismisses the deleting dialog; only a tab above TAB_SYSTEM, that is feedback, then shows
        // its empty state.
        removeDialog(DIALOG_DELETING);
        if (currentTab > TAB_SYSTEM) {
          if (feedbackFragment != null) {
            feedbackFragment.showEmptyState();
          }
        }
        break;
      // Codes 3 and 102 both show the system red point; code 6, posted by notifyDataChanged, hides
      // it.
      case MSG_UPDATE_LIST:
        systemRedPoint.setVisibility(View.VISIBLE);
        break;
      case MSG_HIDE_RED_POINT:
        systemRedPoint.setVisibility(View.GONE);
        break;
      case 102:
        systemRedPoint.setVisibility(View.VISIBLE);
        break;
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msg_center_tab);
    // Must follow setContentView, because every V.f lookup in initViews searches the layout set
    // here.
    initViews();
    initFragments();
    scheduleInit();
  }

  /**
   * check unread status and show status red point
   */
  public void broadcastCheckAlert() {
    int groupErrorFlag = common.CommonUtils.getShowHelpFlag(this);
    boolean feedbackFlag = common.CommonUtils.isFeedbackShown(this);
    // A flag above zero turns the system point on, while zero leaves it unchanged; the feedback
    // point is always set, either visible or INVISIBLE, which keeps its space.
    if (groupErrorFlag > 0) {
      systemRedPoint.setVisibility(View.VISIBLE);
    }
    if (feedbackFlag) {
      feedbackRedPoint.setVisibility(View.VISIBLE);
    } else {
      feedbackRedPoint.setVisibility(View.INVISIBLE);
    }
  }//broadcastCheckAlert


  public void broadcastGroupError() {
    int groupErrorFlag = common.CommonUtils.getShowHelpFlag(this);
    // Only ever shows the system point; hiding is left to MSG_HIDE_RED_POINT or
    // setSystemRedPointVisible.
    if (groupErrorFlag > 0) {
      systemRedPoint.setVisibility(View.VISIBLE);
    }
  }


  /*
   * Set system red point visible
   * <p>
   * @param show to set the point visible.
   * */
  public void setSystemRedPointVisible(boolean show) {
    // GONE, unlike the INVISIBLE used for the feedback point, frees the point's layout space.
    systemRedPoint.setVisibility((show) ? View.VISIBLE : View.GONE);
  }


  /*
   * Select feedback radio
   * */
  final void selectFeedbackRadio() {
    systemRadioButton.setChecked(false);
    feedbackRadioButton.setChecked(true);
  }


  private void scheduleInit() {
    // The Handler binds to the looper of the calling thread, the main thread when reached from
    // onCreate, so the runnable runs there after 500 ms.
    Handler h = new Handler();
    h.postDelayed(new MessageFragmentPushRunnable(this), 500);
  }


  // create and add the message fragments
  private void initFragments() {
    //create fragment
    if (systemFragment == null) {
      systemFragment = new SysMsgFragment();
    }

    if (feedbackFragment == null) {
      feedbackFragment = new FeedbackFragment();
    }

    FragmentManager fragmentManager = getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    // Both fragments go into the same container in one transaction; show and hide choose the
    // visible one, and commitAllowingStateLoss lets the commit go through even after state has
    // been saved.
    transaction.add(R.id.layout_middle_message_center, systemFragment);
    transaction.add(R.id.layout_middle_message_center, feedbackFragment);

    transaction.show(systemFragment).hide(feedbackFragment).commitAllowingStateLoss();
  }


  @Override
  protected void onSaveInstanceState(Bundle outState) {
    // instance state is deliberately not saved
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

    currentTab = TAB_SYSTEM;
    if (fragments != null) {
      fragments.clear();
      fragments = null;
    }

    if (systemFragment != null) {
      systemFragment = null;
    }

    if (feedbackFragment != null) {
      feedbackFragment = null;
    }
  }


  private void notifyDataChanged(int changed) {
    // Only a nonzero value posts MSG_HIDE_RED_POINT: onDataRefreshed passes 1 and hides the point,
    // while onMessagesChanged passes 0 and sends nothing.
    if (changed != 0) {
      handler.sendEmptyMessage(MSG_HIDE_RED_POINT);
    }
  }


  private void initViews() {
    // These must be set before any code-1 message is handled, since handlePopMessage merges into
    // them.
    systemMsgInfo = ((NineApplication) getApplication()).getMessageCenterInfo();
    feedbackMsgInfo = ((NineApplication) getApplication()).getNoticeCenterInfo();
    deleteAllView = (TextView) V.f(this, R.id.tv_delete_all);
    deleteAllView.setOnClickListener(this);

    LinearLayout backButton =
        (LinearLayout) V.f(this, R.id.layout_message_back);
    backButton.setOnClickListener(this);

    systemRedPoint = ((ImageView) V.f(this, R.id.imageview_system_red_point));
    feedbackRedPoint = ((ImageView) V.f(this, R.id.imageview_feedback_red_point));
    systemRadioButton = (RadioButton) V.f(this, R.id.radiobutton_system);
    feedbackRadioButton = (RadioButton) V.f(this, R.id.radiobutton_feedback);

    messageRadioGroup = (RadioGroup) V.f(this, R.id.radiogroup_message);
    messageRadioGroup.setOnCheckedChangeListener(new MessageTabCheckListener(this));

    // Runs after systemRedPoint and feedbackRedPoint are assigned above, because it sets their
    // visibility.
    broadcastCheckAlert();
  }

  final void switchTab(int tabRadio) {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // tabRadio is a radio button id, not a TAB_ value; any other id leaves currentTab unchanged
    // and the transaction uncommitted.
    if (tabRadio == R.id.radiobutton_system) {
      //system radio clicked: hide feedback fragment and show system
      deleteAllView.setVisibility(View.GONE);
      currentTab = TAB_SYSTEM;
      transaction.hide(feedbackFragment);
      // The fragment is added only when the manager no longer holds it, since adding an already
      // added fragment throws.
      if (!systemFragment.isAdded()) {
        transaction.add(R.id.layout_middle_message_center, systemFragment);
      }
      transaction.show(systemFragment).commitAllowingStateLoss();
    } else if (tabRadio == R.id.radiobutton_feedback) {
      //feedback radio clicked: hide system tab fragment and show feedback
      deleteAllView.setVisibility(View.VISIBLE);
      currentTab = TAB_FEEDBACK;
      transaction.hide(systemFragment);
      if (!feedbackFragment.isAdded()) {
        transaction.add(R.id.layout_middle_message_center, feedbackFragment);
      }
      transaction.show(feedbackFragment).commitAllowingStateLoss();

      // Only the feedback tab reloads on every switch; the system tab just becomes visible.
      feedbackFragment.requestRefresh();

    }//if
  }

  @Override
  public void requestMessageCenter(bean.GenericBean<MessageCenterInfo> dataBean) {
    super.requestMessageCenter(dataBean);
    // Results that arrive after finish or without a handler are dropped, so no fragment is touched
    // on a closing screen.
    if (isFinishing() || handler == null) {
      return;
    }
    // Only a count of exactly 100 with a value counts as success: count 100 with data sends code
    // 1, while count 0 or a null value sends code 0 and the tab reloads.
    if (dataBean != null && dataBean.value != null && dataBean.count == 100) {
      MessageCenterInfo centerInfo = dataBean.value;
      if (centerInfo != null) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = centerInfo;
        handler.sendMessage(msg);
      }
    } else {
      handler.sendEmptyMessage(0);
    }
  }


  @Override
  protected Dialog onCreateDialog(int id) {
    Dialog dialog;
    switch (id) {
      case DIALOG_DELETING:
        // Shown as soon as it is created; MSG_REFRESH_EMPTY later removes it through removeDialog.
        dialog = new ProgressDialog(this, R.style.progress_dialog);
        ((ProgressDialog) dialog).setMessage(getText(R.string.str_deleteing));
        dialog.show();
        break;
      default:
        dialog = super.onCreateDialog(id);
    }

    return dialog;
  }//onCreateDialog


  final void startDeleteThread() {
    // The runnable runs on a new thread, so any view change it causes has to go back through the
    // handler.
    new Thread(new MessageDeleteRunnable(this)).start();
  }


  private void onDeleteAllClicked() { //清空所有的意见反馈会话
    // The feedback row count is read even on the system tab; there the dialog opens whatever the
    // count, and on the feedback tab a count of 0 shows a toast instead.
    int allMsgSize = DataSupport.count(FeedBackInfo.class);
    if (currentTab == TAB_FEEDBACK && allMsgSize < 1) {
      Toast.makeText(this, getString(R.string.str_delete_msg_tips), Toast.LENGTH_SHORT).show();
    } else {
      showCommonDialog(true);
      // The two buttons are looked up after setContentView, which supplies them; the left one
      // cancels and the right one deletes.
      commonDialog.setContentView(R.layout.dlg_message_center_delete);

      commonDialog.show();
      ((TextView) commonDialog.findViewById(R.id.dlg_message_center_btn_left))
          .setOnClickListener(new MessageCancelClickListener(this));
      ((TextView) commonDialog.findViewById(R.id.dlg_message_center_btn_right))
          .setOnClickListener(new MessageDeleteClickListener(this));
    }//if
  }//onDeleteAllClicked


  @Override
  public void onClick(View v) {
    int id = v.getId();

    switch (id) {
      case R.id.layout_message_back:
        finish();
        break;
      case R.id.tv_delete_all:
        onDeleteAllClicked();
        break;
    }
  }


  @Override
  public void onMessagesChanged() {
    // Passing 0 leaves the system red point as it is.
    notifyDataChanged(0);
  }


  @Override
  public void onDataRefreshed() {
    notifyDataChanged(1);
  }


  @Override
  public void onUnReadMsg(String title, String text, String params, int pos) {
    super.onUnReadMsg(title, text, params, pos);
  }


}
