/*
 * Deletes the history entry at the stored position from the database and from the list. It then
 * re-marks the date headers, or shows the empty state when none are left, refreshes the adapter
 * and dismisses the dialog.
 */
package entryView;

import android.view.View;

import baseclass.GoodsDetailSaveBean;

import org.litepal.crud.DataSupport;

class FootMarkDeleteClickListener implements View.OnClickListener {
	final FootMarkActivity activity;
	final int position;
	FootMarkDeleteClickListener (FootMarkActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public void onClick(View view) {
		// The goods id is looked up before the list entry is removed, and position must be a valid
		// index into historyList.
		DataSupport.deleteAll(GoodsDetailSaveBean.class, "goodsId = ? ", activity.historyList.get(position).getGoodsId());	
		activity.historyList.remove(position);
		if(activity.historyList.size()>0&&activity.historyList!=null){
			FootMarkActivity.markDateHeaders(activity.historyList,true);
		}else{
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.deleteButton.setClickable(false);
		}
		activity.historyAdapter.notifyDataSetChanged();
		activity.currentDialog.dismiss();
	}				
}
