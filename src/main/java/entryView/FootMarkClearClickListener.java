/*
 * Clears the whole browsing history. It deletes every saved goods row, empties the list, refreshes
 * the adapter, shows the empty layout and disables the delete button. It then posts message 22 and
 * dismisses the dialog.
 */
package entryView;

import android.os.Message;
import android.view.View;

import baseclass.GoodsDetailSaveBean;

import org.litepal.crud.DataSupport;

class FootMarkClearClickListener implements View.OnClickListener {
	final FootMarkActivity activity;
	FootMarkClearClickListener (FootMarkActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		DataSupport.deleteAll(GoodsDetailSaveBean.class, "");
		activity.historyList.clear();
		activity.historyAdapter.notifyDataSetChanged();
		activity.emptyLayout.setVisibility(View.VISIBLE);
		activity.deleteButton.setClickable(false);
		Message message = new Message();
		message.what = 22;
		activity.msgHandler.sendMessage(message);
		activity.currentDialog.dismiss();
	}

}
