/* Stand-in for the FlycoBanner library (not served by Maven Central): only the members this app calls. */
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.flyco.banner.anim.BaseAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner: a ViewPager with one page per source item (the subclass makes each page's view),
 * a row of indicator dots at the bottom, optional auto-scroll and a click callback with the
 * item's position.
 */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends RelativeLayout {

	/** Told which item was tapped. */
	public interface OnItemClickL {
		void onItemClick(int position);
	}

	private static final long SCROLL_PERIOD = 5000;

	protected Context mContext;
	protected List<E> mDatas = new ArrayList<E>();

	private final ViewPager viewPager;
	private final LinearLayout indicators;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean autoScrollEnable = true;
	private Class<? extends BaseAnimator> selectAnimClass;
	private OnItemClickL onItemClickL;

	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (mDatas.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mDatas.size());
			}
			handler.postDelayed(this, SCROLL_PERIOD);
		}
	};

	public BaseBanner(Context context) {
		this(context, null);
	}

	public BaseBanner(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseBanner(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicators = new LinearLayout(context);
		indicators.setGravity(Gravity.CENTER);
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		int pad = dp(6);
		indicators.setPadding(pad, pad, pad, pad);
		addView(indicators, lp);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectIndicator(position);
			}
		});
	}

	/** The view of the page showing item position. */
	public abstract View onCreateItemView(int position);

	@SuppressWarnings("unchecked")
	public T setSource(List<E> list) {
		mDatas = list == null ? new ArrayList<E>() : list;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T setAutoScrollEnable(boolean autoScrollEnable) {
		this.autoScrollEnable = autoScrollEnable;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T setSelectAnimClass(Class<? extends BaseAnimator> selectAnimClass) {
		this.selectAnimClass = selectAnimClass;
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T setIndicatorShow(boolean show) {
		indicators.setVisibility(show ? VISIBLE : GONE);
		return (T) this;
	}

	public void setOnItemClickListener(OnItemClickL onItemClickL) {
		this.onItemClickL = onItemClickL;
	}

	/** Shows the source's pages and, when auto-scroll is on and there are two or more, starts turning them. */
	public void startScroll() {
		if (mDatas.isEmpty()) {
			throw new IllegalStateException("DataList must be not empty!");
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mDatas.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				View view = onCreateItemView(position);
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickL != null) {
							onItemClickL.onItemClick(position);
						}
					}
				});
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		indicators.removeAllViews();
		for (int i = 0; i < mDatas.size(); i++) {
			View dot = new View(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
			lp.leftMargin = lp.rightMargin = dp(3);
			indicators.addView(dot, lp);
		}
		selectIndicator(0);
		pauseScroll();
		if (autoScrollEnable && mDatas.size() > 1) {
			handler.postDelayed(scrollTask, SCROLL_PERIOD);
		}
	}

	public void pauseScroll() {
		handler.removeCallbacks(scrollTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		pauseScroll();
	}

	private void selectIndicator(int position) {
		for (int i = 0; i < indicators.getChildCount(); i++) {
			GradientDrawable dot = new GradientDrawable();
			dot.setShape(GradientDrawable.OVAL);
			dot.setColor(i == position ? Color.WHITE : Color.parseColor("#88FFFFFF"));
			indicators.getChildAt(i).setBackgroundDrawable(dot);
		}
		if (selectAnimClass != null && position < indicators.getChildCount()) {
			try {
				selectAnimClass.newInstance().playOn(indicators.getChildAt(position));
			} catch (Exception e) {
				// no animation
			}
		}
	}

	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density);
	}
}
