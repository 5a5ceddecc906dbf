/*
 * Container that shows exactly one of several state views (content, loading, error, empty, network
 * error) and hides the rest. Layout ids come from styleable attributes, with layout defaults. The
 * content view is either inflated from the content attribute or found as the child with id
 * content_view. onFinishInflate creates the inflater before calling showContent, which needs it.
 * Views that are still null are skipped by updateStatus.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xg.nine.R;

/**
 * 展示多种状态 View 的管理类，如：加载中,加载失败,空数据....
 */
public class MultipleStatusView extends RelativeLayout {

    private int loadingLayoutId;
    private int errorLayoutId;
    private int emptyLayoutId;
    private int contentLayoutId;
    private int contentEmptyLayoutId;

    private LayoutInflater inflater;
    private OnClickListener retryListener;
    /**
     * -1 is MATCH_PARENT, so an inflated content view fills the container in both directions.
     */
    private final ViewGroup.LayoutParams matchParentParams = new ViewGroup.LayoutParams(-1, -1);
    private boolean isInflated = false;
    private int currentState;


    private View loadingView;
    private View errorView;
    private View networkErrorView;
    private View emptyView;
    private View contentView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by position: 0 loading, 1 error, 2 empty, 3 content-empty, 4
        // content. The content default of -1 means "use the child with id content_view".
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultipleStatusView, defStyleAttr, 0);
        emptyLayoutId = ta.getResourceId(2, R.layout.empty_view);
        errorLayoutId = ta.getResourceId(1, R.layout.error_view);
        loadingLayoutId = ta.getResourceId(0, R.layout.loading_view);
        contentEmptyLayoutId = ta.getResourceId(3, R.layout.empty_view);
        contentLayoutId = ta.getResourceId(4, -1);
        ta.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // The inflater is set here, before showContent, because showContent inflates with it when
        // a content layout id was given.
        inflater = LayoutInflater.from(getContext());
        showContent();
    }

    /**
     * 设置重试监听
     *
     * @param retryListener 监听器
     */
    public void setRetryListener(OnClickListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * 切换显示内容视图
     */
    public final void showContent() {
        currentState = 0;
        //如果内容视图为空
        if (contentView == null) {
            //如果内容id不是-1
            if (contentLayoutId != -1) {
                //创建 contentView（内容视图）对象并添加到 MultipleStatusView中
                contentView = inflater.inflate(contentLayoutId, null);
                // Index 0 puts the content first in drawing order, behind any children added
                // later.
                addView(contentView, 0, matchParentParams);
            } else {
                //如果内容id是-1，则在当前MultipleStatusView中寻找id为 content_view 的子视图
                contentView = findViewById(R.id.content_view);
            }
        }
        updateStatus(currentState);
    }

    /**
     * 更新视图状态（0 内容, 1 加载中, 2 错误, 3 空数据, 4 网络错误）
     *
     * @param state 状态id
     */
    private void updateStatus(int state) {
        // Each view is shown only when state equals its code and is otherwise GONE. Example: state
        // 0 shows the content and hides the others, while state 1 with no loading view leaves
        // every view hidden.
        if (loadingView != null) {
            loadingView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        }

        if (errorView != null) {
            errorView.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
        }

        if (networkErrorView != null) {
            networkErrorView.setVisibility(state == 4 ? View.VISIBLE : View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        }
    }
}
