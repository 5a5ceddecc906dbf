/*
 * Serves one ImageView per ad item to a ViewPager. instantiateItem takes a view from an
 * index-aligned cache, creating one with a click listener on a miss, and attaches it. destroyItem
 * only detaches the view, so the cache keeps it for reuse. A click posts a message carrying the
 * page index to the handler. A set dataChanged flag is consumed by the next getCount call, which
 * fires one refresh.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import baseclass.AdItem;

import entryView.MainConstants;

import java.util.ArrayList;

/**
 * @Description 自定义PagerAdapter适配器
 */

public class AdImgPagerAdapter extends PagerAdapter implements MainConstants{

	private Context context;
	private ArrayList<? extends AdItem> adItems;
	// 利用集合来缓存图片数据
	private ArrayList<ImageView> imageViews;
	private ViewPager viewPager;
	private boolean dataChanged;
	private Handler handler;

	/**
	 *@Description 返回图片条数
	 * @return 图片条数
	 */
	@Override
	public int getCount() {
		// Clearing the flag before notifying stops the getCount calls made during the refresh from
		// notifying again.
		if (dataChanged) {
			dataChanged = false;
			notifyDataSetChanged();
		}
		return adItems != null ? adItems.size() : 0;
	}

	public AdItem getAdItem(int i){
		// Returns null for a missing list or an out-of-range index, e.g. i=3 with three items.
		return adItems != null && i > -1 && i < adItems.size() ? adItems.get(i) : null;
	}

	public ImageView getPageView(final int i) {
		ImageView view;
		int itemSize = 0;
		if (imageViews == null) {
			imageViews = new ArrayList<>();
		}
		// A null slot left by padding counts as a miss and is filled through set.
		if ((itemSize = imageViews.size()) > i && imageViews.get(i) != null) {
			view = imageViews.get(i);
		} else {
			view = new ImageView(context);
			view.setOnClickListener(new ImageClickListener(i));
			// Stores the view at slot i, padding skipped slots with null so cached views keep their indices.
			if (itemSize > i) {
				imageViews.set(i, view);
			} else {
				// E.g. with cache size 1 and i=3, nulls go to slots 1 and 2 and the view goes to
				// slot 3.
				while (imageViews.size() < i) {
					imageViews.add(null);
				}
				imageViews.add(view);
			}
		}
		return view;
	}

	 class ImageClickListener implements View.OnClickListener{
		int index = 0;
		 public ImageClickListener(int index){ this.index=index; }
		@Override
		public void onClick(View view) {
			if(handler!=null){
				Message message = new Message();
				message.what = 8;
				// arg1 carries the page index fixed when the view was created, so a reused view
				// reports the same position.
				message.arg1 = index;
				handler.sendMessage(message);
			}
		}
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 *@Description 将图片添加到ViewPager中
	 * @param container ViewPager的ViewGroup类型
	 * @param i 图片缓存集合中的索引
	 */
	@Override                                                                                                    
	public Object instantiateItem(ViewGroup container, int i){
		ImageView imageView = null;
		viewPager = (ViewPager)container;
		// Positions past the count yield null.
		if (i < getCount()) {
			imageView = getPageView(i);
			// 仅在尚未添加到ViewPager时才添加
			if (viewPager.indexOfChild(imageView)<0) {
				viewPager.addView(imageView, null);
			}
		}
		return imageView;
	}

	/**
	 *@Description 从ViewPager中移除指定的图片
	 * @param container ViewPager类型实例
	 * @param i 需要删除的图片索引
	 * @param object 需要删除的图片引用
	 */
	@Override
	public void destroyItem(ViewGroup container, int i, Object object) {
		ViewPager viewPager = (ViewPager) container;
		viewPager.removeView((View)object);
	}
	
	@Override
	public int getItemPosition(Object object) {
		// The default reports POSITION_UNCHANGED, so a refresh keeps existing pages in place.
		return super.getItemPosition(object);
	}
}
