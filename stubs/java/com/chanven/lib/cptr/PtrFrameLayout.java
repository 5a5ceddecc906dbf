/* Stand-in for the chanven CommonPullToRefresh library (not served by Maven Central): only the members this app calls. */
package com.chanven.lib.cptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chanven.lib.cptr.loadmore.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A frame whose content can be pulled down to refresh. The header sits hidden above the content;
 * a pull (allowed when the PtrHandler's checkCanDoRefresh says so) drags both down, and releasing
 * past the header's height, or autoRefresh(), calls onRefreshBegin; refreshComplete() slides the
 * content back. With load-more on, scrolling the RecyclerView in the content to its end calls the
 * OnLoadMoreListener once, until loadMoreComplete.
 */
public class PtrFrameLayout extends FrameLayout {

	private static final float RESISTANCE = 1.7f;
	private static final int DURATION = 200;

	private View header;
	private View content;
	private PtrHandler ptrHandler;
	private final List<PtrUIHandler> uiHandlers = new ArrayList<PtrUIHandler>();

	private float offset;
	private boolean refreshing;
	private boolean dragging;
	private boolean horizontalMove;
	private boolean disableWhenHorizontalMove;
	private float downX, downY, lastY;
	private final int touchSlop;
	private ValueAnimator animator;

	private OnLoadMoreListener loadMoreListener;
	private boolean loadMoreEnable;
	private boolean loadingMore;
	private boolean hasMore = true;
	private RecyclerView loadMoreList;

	public PtrFrameLayout(Context context) {
		this(context, null);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// two children from the layout: header then content; one child: the content
		if (getChildCount() >= 2 && header == null) {
			header = getChildAt(0);
			content = getChildAt(1);
		} else if (getChildCount() >= 1) {
			content = getChildAt(getChildCount() - 1);
		}
	}

	public void setHeaderView(View view) {
		if (header != null && header != view) {
			removeView(header);
		}
		header = view;
		if (view.getParent() == null) {
			addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
		applyOffset();
	}

	public void addPtrUIHandler(PtrUIHandler handler) {
		if (handler != null && !uiHandlers.contains(handler)) {
			uiHandlers.add(handler);
		}
	}

	public void setPtrHandler(PtrHandler handler) {
		this.ptrHandler = handler;
	}

	/** When true, a mostly sideways drag (e.g. for a ViewPager inside) does not pull. */
	public void disableWhenHorizontalMove(boolean disable) {
		this.disableWhenHorizontalMove = disable;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (content == null) {
			for (int i = 0; i < getChildCount(); i++) {
				if (getChildAt(i) != header) {
					content = getChildAt(i);
				}
			}
		}
		applyOffset();
	}

	private int headerHeight() {
		int h = header == null ? 0 : header.getMeasuredHeight();
		return h > 0 ? h : (int) (60 * getResources().getDisplayMetrics().density);
	}

	private void applyOffset() {
		if (header != null) {
			header.setTranslationY(offset - (header.getMeasuredHeight() > 0 ? header.getMeasuredHeight() : headerHeight()));
		}
		if (content != null) {
			content.setTranslationY(offset);
		}
	}

	private void moveTo(float target, final boolean startRefresh) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(offset, target);
		animator.setDuration(DURATION);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				offset = (Float) animation.getAnimatedValue();
				applyOffset();
			}
		});
		animator.start();
		if (startRefresh) {
			performRefresh();
		} else if (target == 0 && !refreshing) {
			for (PtrUIHandler handler : new ArrayList<PtrUIHandler>(uiHandlers)) {
				handler.onUIReset(this);
			}
		}
	}

	private void performRefresh() {
		for (PtrUIHandler handler : new ArrayList<PtrUIHandler>(uiHandlers)) {
			handler.onUIRefreshBegin(this);
		}
		if (ptrHandler != null) {
			ptrHandler.onRefreshBegin(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent e) {
		if (!isEnabled() || content == null || ptrHandler == null) {
			return super.dispatchTouchEvent(e);
		}
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = lastY = e.getY();
			dragging = false;
			horizontalMove = false;
			super.dispatchTouchEvent(e);
			return true;
		case MotionEvent.ACTION_MOVE:
			float dy = e.getY() - lastY;
			lastY = e.getY();
			float dx = Math.abs(e.getX() - downX);
			if (disableWhenHorizontalMove && !dragging && !horizontalMove && dx > touchSlop
					&& dx > Math.abs(e.getY() - downY)) {
				horizontalMove = true;
			}
			if (horizontalMove || refreshing) {
				return super.dispatchTouchEvent(e);
			}
			if (offset > 0 || (dy > 0 && ptrHandler.checkCanDoRefresh(this, content, header))) {
				if (!dragging) {
					dragging = true;
					MotionEvent cancel = MotionEvent.obtain(e);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					for (PtrUIHandler handler : new ArrayList<PtrUIHandler>(uiHandlers)) {
						handler.onUIRefreshPrepare(this);
					}
				}
				offset = Math.max(0, offset + dy / RESISTANCE);
				applyOffset();
				return true;
			}
			return super.dispatchTouchEvent(e);
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (dragging) {
				dragging = false;
				// Refresh starts once the pull reaches the header's full height; the real
				// Ultra-Pull-To-Refresh based library asks for 1.2 times the header height by
				// default.
				if (offset >= headerHeight()) {
					refreshing = true;
					moveTo(headerHeight(), true);
				} else {
					moveTo(0, false);
				}
				return true;
			}
			return super.dispatchTouchEvent(e);
		default:
			return super.dispatchTouchEvent(e);
		}
	}

	/** Shows the header and starts a refresh as if the user had pulled; ignored while refreshing. */
	public void autoRefresh() {
		if (refreshing) {
			return;
		}
		refreshing = true;
		post(new Runnable() {
			@Override
			public void run() {
				if (refreshing) {
					moveTo(headerHeight(), true);
				}
			}
		});
	}

	/** Ends the refresh and slides the content back. */
	public void refreshComplete() {
		if (!refreshing && offset == 0) {
			return;
		}
		refreshing = false;
		for (PtrUIHandler handler : new ArrayList<PtrUIHandler>(uiHandlers)) {
			handler.onUIRefreshComplete(this);
		}
		moveTo(0, false);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.loadMoreListener = listener;
	}

	public void setLoadMoreEnable(boolean enable) {
		this.loadMoreEnable = enable;
		if (enable) {
			hasMore = true;
			attachLoadMore();
		}
	}

	/** Ends a load-more; with hasMore false no further load-more is asked for. */
	public void loadMoreComplete(boolean hasMore) {
		this.loadingMore = false;
		this.hasMore = hasMore;
	}

	private void attachLoadMore() {
		RecyclerView list = findList(content);
		if (list == null || list == loadMoreList) {
			return;
		}
		loadMoreList = list;
		list.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				if (dy > 0 && loadMoreEnable && hasMore && !loadingMore && loadMoreListener != null
						&& !recyclerView.canScrollVertically(1)) {
					loadingMore = true;
					loadMoreListener.loadMore();
				}
			}
		});
	}

	private static RecyclerView findList(View view) {
		if (view instanceof RecyclerView) {
			return (RecyclerView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				RecyclerView found = findList(group.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
