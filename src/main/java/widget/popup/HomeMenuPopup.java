/*
 * A full-width popup whose content is a tinted FrameLayout with a white 4-column grid of menu
 * items at its top. The rest of the popup is the tinted root, and a tap on it dismisses the popup.
 * setAnchor sets the popup height to run from the anchor's bottom edge to the screen bottom.
 * showAt does that measurement on first use and then drops the popup down below the given view.
 * Menu taps go to the activity only if it implements the adapter's listener interface.
 */
package widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import java.util.List;

import adapter.HomeMenuAdapter;
import baseclass.HomepageMenuBean;

/**
 * 首页导航菜单弹窗：在标题栏下方以网格列出全部菜单，其余部分半透明，点击空白处关闭。
 * 点击菜单交给实现了HomeMenuItemListener的Activity
 */
public class HomeMenuPopup extends PopupWindow implements View.OnClickListener {

    private static final int COLUMNS = 4;

    private final Activity activity;
    private View anchor;

    public HomeMenuPopup(Activity activity, List<HomepageMenuBean> menus) {
        super(activity);
        this.activity = activity;

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.parseColor("#80000000"));
        root.setOnClickListener(this);

        RecyclerView grid = new RecyclerView(activity);
        grid.setBackgroundColor(Color.WHITE);
        // Converts 8dp to pixels. At density 2.0 this gives 16px above and below the grid.
        int pad = (int) (8 * activity.getResources().getDisplayMetrics().density);
        grid.setPadding(0, pad, 0, pad);
        grid.setLayoutManager(new GridLayoutManager(activity, COLUMNS));
        HomeMenuAdapter adapter = new HomeMenuAdapter(activity, menus);
        if (activity instanceof HomeMenuAdapter.HomeMenuItemListener) {
            // If the activity does not implement the interface, the adapter is given no click
            // listener here.
            adapter.setOnMenuClickListener((HomeMenuAdapter.HomeMenuItemListener) activity);
        }
        grid.setAdapter(adapter);
        root.addView(grid, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent drawable, so the tint comes only from the root's background color.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 弹窗从anchor下边缘开始，铺满到屏幕底部
     */
    public void setAnchor(View anchor) {
        this.anchor = anchor;
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        // For example, on a 1920px screen with the anchor's top at 200 and its height at 144, the
        // popup is 1576px tall. A result of 0 or less keeps MATCH_PARENT.
        int height = screenHeight - location[1] - anchor.getHeight();
        if (height > 0) {
            setHeight(height);
        }
    }

    public void showAt(View view) {
        // The anchor is measured only once. A later showAt with another view keeps the first
        // height unless setAnchor is called again.
        if (anchor == null) {
            setAnchor(view);
        }
        // A finishing activity's window may no longer accept a popup, so showing is skipped in
        // that case.
        if (!activity.isFinishing()) {
            showAsDropDown(view);
        }
    }

    /**
     * The root is the only view this listener is registered on.
     */
    @Override
    public void onClick(View v) {
        // A tap on the dimmed area closes the menu.
        dismiss();
    }
}
