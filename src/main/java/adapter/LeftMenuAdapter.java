/*
 * Serves the fixed 13-row category menu of a slide-out list. Each row shows an icon and label from
 * menuItems, and getCategoryId maps the same position to a category query ID. Each row's height is
 * a seventh of AppCore.subPlatformId less the status bar height. setSelectedPosition highlights
 * one row and rebinds all of them. Clicks reach LeftMenuItemListener through
 * LeftMenuClickListener, which reads the row's position at click time.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xg.nine.R;

import common.CommonUtils;

import manage.AppCore;

/**
 * 左滑菜单分类
 */
public class LeftMenuAdapter extends RecyclerView.Adapter
{

    /**
     * 分类查询ID
     */
    int categoryIds[] = {0, 3, 25, 38, 19, 9, 5, 4, 16, 13, 2, 22, 32};

    private LayoutInflater inflater = null;
    private Context context;
    /**
     * A value of -1 means no row is highlighted; only setSelectedPosition changes it.
     */
    private int selectedPosition = -1;//记录当前选中的索引值
    /**
     * LeftMenuViewHolder reads this when sizing rows, so the constructor computes it before any
     * holder exists. The cast there needs the context to be an Activity.
     */
    private int statusBarHeight;

    /**
     * Each entry is {icon drawable, label string}, and index i lines up with categoryIds[i]. Both
     * arrays hold 13 entries, so the row count and the ID lookup agree, and a new row must go into
     * both at the same index.
     */
    private int[][] menuItems = {
            {R.drawable.left_menu_all, R.string.str_left_home},
            {R.drawable.left_menu_nvzhuang, R.string.str_left_nvzhuang},//女装
            {R.drawable.left_menu_meizhuang, R.string.str_left_meizhuang},//美妆
            {R.drawable.left_menu_baihuo, R.string.str_left_market},//百货
            {R.drawable.left_menu_muying, R.string.str_left_muying},//母婴
            {R.drawable.left_menu_xiebao, R.string.str_left_xiebao},//鞋包
            {R.drawable.left_menu_peishi, R.string.str_left_peishi},//配饰
            {R.drawable.left_menu_neiyi, R.string.str_left_neiyi},//内衣
            {R.drawable.left_menu_jujia, R.string.str_left_jiaju},
            {R.drawable.left_menu_dianqi, R.string.str_left_dianqi},//电器
            {R.drawable.left_menu_nanzhuang, R.string.str_left_nanzhuang},//男装
            {R.drawable.left_menu_shipin, R.string.str_left_meishi},//美食
            {R.drawable.left_menu_sports, R.string.str_left_sport},//运动
    };

    public LeftMenuAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        statusBarHeight= CommonUtils.getStatusBarHeight((Activity) this.context);
        CommonUtils.log('i',"XG--->statusBarHeight="+statusBarHeight);
    }


    @Override
    public int getItemCount() {
        return menuItems.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        bindLeftMenuHolder((LeftMenuViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        return createLeftMenuHolder(viewGroup, viewType);
    }

    LeftMenuItemListener itemClickListener;

    /**
     * 设置Item点击监听
     *
     * @param itemClickListener
     */
    public void setOnItemClickListener(LeftMenuItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface LeftMenuItemListener {
        public void onItemClick(View v, int pos);
    }

    /**
     * Maps a row position to its category ID: position 1 (女装) gives 3 and position 0 gives 0.
     * Positions outside 0 to 12 throw ArrayIndexOutOfBoundsException.
     */
    public int getCategoryId(int position) {
        return categoryIds[position];
    }

    public LeftMenuViewHolder createLeftMenuHolder(ViewGroup parent, int viewType) {
        return new LeftMenuViewHolder(inflater.inflate(R.layout.layout_main_left_list_item, parent, false));
    }

    public void bindLeftMenuHolder(LeftMenuViewHolder h, int position) {
        h.icon.setImageResource(menuItems[position][0]);
        h.title.setText(menuItems[position][1]);

        // Both branches set a background, so a recycled row never keeps an old highlight.
        if (selectedPosition == position) {
            h.root.setBackgroundResource(R.color.left_item_selector_color);
        } else {
            h.root.setBackgroundResource(android.R.color.white);
        }
        // A row bound before a listener is set gets no click handler until it is bound again.
        if (itemClickListener != null) {
            h.root.setOnClickListener(new LeftMenuClickListener(this, h));
        }
    }

    /**
     * Returns the {icon, label} int pair for the row as an Object.
     */
    public Object getMenuItem(int position) {
        return menuItems[position];
    }

    class LeftMenuViewHolder extends RecyclerView.ViewHolder {
        ImageView icon=null;
        TextView title=null;
        LinearLayout root=null;
        private final RelativeLayout container;

        public LeftMenuViewHolder(View headerView) {
            super(headerView);
            this.icon = ((ImageView) headerView.findViewById(R.id.imageview_category));
            this.title = ((TextView) headerView.findViewById(R.id.textview_category));
            this.root = ((LinearLayout) headerView.findViewById(R.id.left_menul_item_root));
            container = (RelativeLayout) headerView.findViewById(R.id.rl);
            //动态加载测量高度
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            // This uses integer division, so a subPlatformId of 1920 and a status bar of 60 give
            // (1920 - 60) / 7 = 265 pixels per row.
            layoutParams.height = (AppCore.subPlatformId - statusBarHeight) / 7;//总屏高度平分7个
            container.setLayoutParams(layoutParams);

        }
    }

    /**
     * Rebinds every row, so the old highlight is cleared and the new one is drawn.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
