/*
 * A sort bar whose tabs are default, price, sales and a coupon tab. It keeps one tab selected,
 * toggles price between ascending and descending by counting clicks, and reports each choice to an
 * OnSortListener together with the tab's category tag. A click goes through onClick, which resets
 * the arrows of the other tabs, moves the selection with setSelectedId, stores the key and order
 * with setSort and calls onSort. applySort rebuilds the same look from a key and order without
 * notifying anyone. setData labels the tabs from a category list and marks red dots by comparing
 * the application's extra params with values kept in preferences. clearRedDot writes the current
 * value so later checks find them equal. Every constructor runs initViews, which fills every view
 * field the other methods use.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.config.AppConfig;

import baseclass.HomepageMenuBean;

import com.xg.nine.R;

import common.CommonUtils;
import common.PrefsHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import manage.NineApplication;

public class ListSortView extends FrameLayout implements
        android.view.View.OnClickListener{

    /**
     * While this is null, onClick ignores clicks completely, including the selection change and
     * the arrow resets.
     */
    private OnSortListener sortListener;
    /**
     * 福利圈(默认) 升/降序，标号（点击多少次次，逻辑用）
     */
    private int defaultClickCount = 0;
    /**
     * 价格 升/降序，标号（点击多少次次，逻辑用）
     */
    private int priceClickCount = 0;
    /**
     * 销量 升/降序，标号（点击多少次次，逻辑用）
     */
    private int salesClickCount = 0;
    /**
     * 最优券 升/降序，标号（点击多少次次，逻辑用）
     */
    private int lastCouponClickCount = 0;

    /**
     * Tab labels whose tags hold each tab's category id. setData sets them; initViews starts the
     * default, price and coupon labels at 0. The tag becomes the first argument of onSort.
     */
    private TextView defaultSortView;
    private TextView priceSortView;
    private TextView lastCouponSortView;
    private TextView salesSortView;

    /**
     * 最优券布局
     */
    private LinearLayout lastCouponLayout;
    /**
     * 销量布局
     */
    private LinearLayout salesLayout;

    /**
     * 箭头图标
     */
    private ImageView priceOrderIcon;
    /**
     * 最优券 价格或订单栏 前面图标
     */
    private ImageView couponOrderIcon;

    /**
     * 默认标签缓存的值，用于判断首页红点是否显示
     */
    private String cachedDefaultValue;
    /**
     * 价格标签缓存的值，用于判断首页红点是否显示
     */
    private String cachedPriceValue;
    /**
     * 最后优惠券标签缓存的值，用于判断首页红点是否显示
     */
    private String cachedLastCouponValue;

    /**
     * Current sort parameters: null/null for the default order, "price" with "asc" or "desc", and
     * "buy_num" with a null order for sales.
     */
    public String sortKey = null;
    public String sortOrder = null;

    /**设置或取消选中*/
    private int selectedId = R.id.tv_sort_default;

    /**
     * 上一次点击项id
     */
    private int lastSelectedId = 0;

    private int sortStep = 0;

    /**
     * Each constructor calls initViews, so the view fields exist before any public method can run.
     */
    public ListSortView(Context context) {
        super(context);
        initViews();
    }

    public ListSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public ListSortView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Only stores the key and order; unlike applySort it changes no icon or selection and calls no
     * listener.
     */
    public void setSort(String sortKey, String sortOrder) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
    }

    /**
     * 应用排序参数
     * @param sortKey
     * @param sortOrder
     */
    public void applySort(String sortKey, String sortOrder){
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        // The default tab is the fallback, so an empty key, or a key other than "price" or
        // "buy_num", selects the default tab.
        int id = R.id.tv_sort_default;

        if (!CommonUtils.isEmpty(this.sortKey)) {
            if ("price".equals(sortKey)) {
                // 价格顺/逆序切换
                // The counter follows the given order, odd for asc and even for desc, so the arrow
                // matches sortOrder and the next price click switches to the other order.
                priceClickCount = "desc".equals(sortOrder) ? 2 : 1;
                // Example: applySort("price", "desc") sets the count to 2, so the down arrow
                // shows; the next price click makes it 3, which is odd, so onClick switches to
                // "asc".
                if (priceClickCount % 2 != 0) {
                    // 奇数次，显示升序
                    priceOrderIcon
                            .setImageResource(R.drawable.order_up);

                    id = R.id.ll_sort_price;
                } else if (priceClickCount % 2 == 0) {
                    // 偶数次，显示降序
                    priceOrderIcon
                            .setImageResource(R.drawable.order_down);

                    id = R.id.ll_sort_price;
                } else {
                    id = R.id.ll_sort_price;
                }
            } else if ("buy_num".equals(sortKey) && sortOrder == null) {
                // 销量 (the sales tab sends no order)
                id = R.id.ll_sort_sales;
            } else if ("buy_num".equals(sortKey)) {
                // 最后优惠券
                id = R.id.ll_sort_last_coupon;
            }
        }

            // Example: "buy_num" with a null order selects the sales tab, and with any non-null
            // order the coupon tab, matching what onClick sends for each ("buy_num"/null and
            // "buy_num"/"desc").
            setSelectedId(id);

        // 价格非选中状态
        if (id != R.id.ll_sort_price) {
            // This runs after the selection, so the arrow of any tab that is no longer chosen goes
            // back to the neutral icon and its count restarts at 0. The price count set above
            // survives because id is the price tab then.
            if(priceClickCount != 0){
                priceOrderIcon.setImageResource(R.drawable.order_default);
                priceClickCount = 0;
            }
        }

        // 最后优惠券非则中状态
        if (id != R.id.ll_sort_last_coupon) {
            if(lastCouponClickCount != 0){
                couponOrderIcon.setImageResource(R.drawable.order_default);
                lastCouponClickCount = 0;
            }
        }
    }

    public String getSortKey() {
        return sortKey;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setOnSortListener(OnSortListener listener) {
        this.sortListener = listener;
    }

    /**
     * The first parameter receives the clicked tab's category tag, or the id passed to
     * requestSort. isNew is false for every tab click and carries isLogin from requestSort.
     */
    public interface OnSortListener {
        public void onSort(int sortStep, String sortKey, String sortOrder, boolean isNew);
    }

    /**
     * These look up the same ids as priceOrderIcon and couponOrderIcon, so each pair refers to the
     * same ImageView; setData hides both arrows through them.
     */
    private ImageView couponPriceModeIcon;
    private ImageView couponOrderModeIcon;

    private void initViews() {
        // Inflates the sort layout into this FrameLayout; every findViewById below depends on it.
        View.inflate(getContext(), R.layout.list_sort_view, this);

        defaultSortView = (TextView) findViewById(R.id.tv_sort_default);
        priceSortView = (TextView) findViewById(R.id.tv_sort_price);
        LinearLayout priceSortLayout = (LinearLayout) findViewById(R.id.ll_sort_price);

        priceOrderIcon = (ImageView) findViewById(R.id.coupon_price_mode);
        couponOrderIcon = (ImageView) findViewById(R.id.coupon_order_mode);
        lastCouponLayout = (LinearLayout) findViewById(R.id.ll_sort_last_coupon);

        salesSortView = (TextView) findViewById(R.id.tv_sort_sales);
        salesLayout = (LinearLayout) findViewById(R.id.ll_sort_sales);
        lastCouponSortView = (TextView) findViewById(R.id.tv_sort_last_coupon);

        couponOrderModeIcon = (ImageView) findViewById(R.id.coupon_order_mode);
        couponPriceModeIcon = (ImageView) findViewById(R.id.coupon_price_mode);

        // Matches the starting value of selectedId, so the first setSelectedId call deselects this
        // label.
        defaultSortView.setSelected(true);

        salesLayout.setOnClickListener(this);
        defaultSortView.setOnClickListener(this);
        priceSortLayout.setOnClickListener(this);
        lastCouponLayout.setOnClickListener(this);
        // The sales text view listens as well, and onClick takes its click as the sales tab's.
        salesSortView.setOnClickListener(this);

        redDotOne = findViewById(R.id.iv_red_one);
        redDotTwo = findViewById(R.id.iv_red_two);
        redDotThree = findViewById(R.id.iv_red_three);


        // Starting tags of 0 mean the unchecked casts, such as the one in switchToNextSortTag, get
        // 0 rather than null before setData runs.
        defaultSortView.setTag(0);
        priceSortView.setTag(0);
        lastCouponSortView.setTag(0);
    }

    /**
     * 红点view
     */
    private View redDotOne, redDotTwo,redDotThree;

    /**
     * Runs the click in three steps: it clears the arrows of the tabs that were not clicked, moves
     * the selection, then updates the counters and sort parameters and reports through onSort with
     * isNew false. An unknown id still resets the arrows and goes through setSelectedId, but it
     * reaches the default branch and sends nothing.
     */
    @Override
    public void onClick(View view) {

        if (sortListener != null) {
            // The sales label counts as its tab.
            int clickId = view == salesSortView ? R.id.ll_sort_sales : view.getId();

            // 价格非选中状态
            if (clickId != R.id.ll_sort_price) {
                // 价格图标不为默认图标，重制未默认状态
                if(priceClickCount != 0){
                    priceOrderIcon.setImageResource(R.drawable.order_default);
                    priceClickCount = 0;
                }

            }

            // 最后优惠券非选中状态
            if (clickId != R.id.ll_sort_last_coupon) {
                // 优惠券图标不为默认图标，重制未默认状态
                if(lastCouponClickCount != 0){
                    couponOrderIcon.setImageResource(R.drawable.order_default);
                    lastCouponClickCount = 0;
                }

            }

            // 同步设置selected状态
            setSelectedId(clickId);

            switch (clickId) {
                case R.id.tv_sort_default:
                    defaultClickCount += 1;
                    salesClickCount = 0;
                    sortStep = 0;

                    // The default order is a null key with a null order, and both go to the
                    // listener through the fields.
                    setSort(null, null);

                    defaultSortView.setSelected(true);
                    priceSortView.setSelected(false);
                    lastCouponSortView.setSelected(false);

                    Object tag = defaultSortView.getTag();
                    if (tag != null) {
                        int category = (Integer) tag;
                        sortListener.onSort(category, sortKey, sortOrder, false);
                    } else {
                        sortListener.onSort(0, sortKey,
                                sortOrder, false);
                    }

                    lastSelectedId = R.id.tv_sort_default;
                    break;
                case R.id.ll_sort_price:
                    priceSortView.setSelected(true);
                    defaultSortView.setSelected(false);
                    lastCouponSortView.setSelected(false);

                    // Example: the first price click makes the count 1, which sends "asc"; the
                    // second makes it 2, which sends "desc"; the third makes it 3, which sends
                    // "asc" again. Clicking any other tab resets the count to 0 at the top of
                    // onClick, so the next price click starts with ascending.
                    priceClickCount += 1;
                    defaultClickCount = 0;
                    salesClickCount = 0;
                    sortStep = 0;

                    // 价格顺/逆序切换
                    if (priceClickCount % 2 != 0) {
                        // 奇数次，显示升序
                        priceOrderIcon.setImageResource(R.drawable.order_up);

                        setSort("price", "asc");
                        Object tag2 = priceSortView.getTag();
                        if (tag2 != null) {
                            int category = (Integer) tag2;

                            sortListener.onSort(category, "price",
                                    "asc", false);
                        } else {
                            sortListener.onSort(0, "price", "asc", false);
                        }

                    } else if (priceClickCount % 2 == 0) {
                        // 偶数次，显示降序
                        priceOrderIcon.setImageResource(R.drawable.order_down);

                        setSort("price", "desc");
                        Object tag2 = priceSortView.getTag();
                        if (tag2 != null) {
                            int category = (Integer) tag2;

                            sortListener.onSort(category, "price",
                                    "desc", false);
                        } else {
                            sortListener.onSort(0, "price",
                                    "desc", false);
                        }

                    }
                    lastSelectedId = R.id.ll_sort_price;
                    break;
                // Sales sends "buy_num" with the null order that setSort just stored. initViews
                // and setData give the sales label no tag, so salesCategory is 0 then.
                case R.id.ll_sort_sales:
                    salesClickCount += 1;

                    sortStep = 0;

                    defaultClickCount = 0;

                    setSort("buy_num", null);
                    Object salesTag = salesSortView.getTag();
                    int salesCategory = salesTag != null ? (Integer) salesTag : 0;
                    sortListener.onSort(salesCategory, "buy_num",
                            sortOrder, false);
                    lastSelectedId = R.id.ll_sort_sales;
                    break;
                // Always sends "buy_num"/"desc". The coupon count grows here, but unlike the price
                // count it chooses neither the order nor an icon.
                case R.id.ll_sort_last_coupon:
                    priceSortView.setSelected(false);
                    defaultSortView.setSelected(false);
                    lastCouponSortView.setSelected(true);

                    lastCouponClickCount += 1;
                    defaultClickCount = 0;
                    salesClickCount = 0;
                    sortStep = 0;

                    Object tag3 = lastCouponSortView.getTag();
                    if (tag3 != null) {
                        int category = (Integer) tag3;

                        sortListener.onSort(category, "buy_num",
                                "desc", false);
                    } else {
                        sortListener.onSort(0, "buy_num", "desc", false);
                    }

                    lastSelectedId = R.id.ll_sort_last_coupon;
                    break;
                default:
                    break;

            }

        }
    }

    /**
     * 根据id设置标签选中状态
     *
     * @param id
     */
    public void selectView(int id) {

        // Sets the selected flags directly without changing selectedId, which setSelectedId uses
        // to find the label to deselect. The sales case sets only the sales label and leaves the
        // other labels' flags as they were.
        switch (id) {
            case R.id.tv_sort_default:
                defaultSortView.setSelected(true);
                priceSortView.setSelected(false);
                lastCouponSortView.setSelected(false);
                break;
            case R.id.ll_sort_price:
                defaultSortView.setSelected(false);
                priceSortView.setSelected(true);
                lastCouponSortView.setSelected(false);
                break;
            case R.id.ll_sort_sales:
                salesSortView.setSelected(true);
                break;
            case R.id.ll_sort_last_coupon:
                defaultSortView.setSelected(false);
                priceSortView.setSelected(false);
                lastCouponSortView.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * 设置当前Id
     *
     * @param id
     */
    public void setSelectedId(int id) {

        // Selects the new label first, then deselects the one recorded in selectedId, so passing
        // the same id twice does nothing. Example: with the default tab recorded,
        // setSelectedId(price) selects the price label, deselects the default label and records
        // price.
        if (selectedId != id) {

            // 选中新点击
            switch (id) {
                case R.id.tv_sort_default:
                    defaultSortView.setSelected(true);
                    break;
                case R.id.ll_sort_price:
                    priceSortView.setSelected(true);
                    break;
                case R.id.ll_sort_sales:
                    salesSortView.setSelected(true);
                    break;
                case R.id.ll_sort_last_coupon:
                    lastCouponSortView.setSelected(true);
                    break;
                default:
                    break;
            }

            // 取消原选中
            if (selectedId == R.id.tv_sort_default) {
                defaultSortView.setSelected(false);
            } else if (selectedId == R.id.ll_sort_price) {
                priceSortView.setSelected(false);
            } else if (selectedId == R.id.ll_sort_last_coupon) {
                lastCouponSortView.setSelected(false);
            } else if (selectedId == R.id.ll_sort_sales) {
                salesSortView.setSelected(false);
            }

            selectedId = id;
        }
    }

    public void setData(List<HomepageMenuBean.ChildEntity> categoryList) {
        // A null list changes nothing. Positions map to tabs: 0 is default, 1 is price and 2 is
        // coupon. Entries after index 2 only go to markRedDot. With two entries the sales and
        // coupon layouts are hidden; with one the whole bar is hidden.
        if (categoryList != null) {
            if (categoryList.size() == 2) {
                salesLayout.setVisibility(GONE);
                lastCouponLayout.setVisibility(GONE);
            }

            Map<String, String> list = NineApplication.getExtraParams();
            CommonUtils.log('e', "setData --" + categoryList.size());
            // Both arrow images are hidden for any non-null list, while onClick and applySort
            // still change the drawables of these hidden views.
            couponPriceModeIcon.setVisibility(GONE);
            couponOrderIcon.setVisibility(GONE);

            for (int i = 0; i < categoryList.size(); i++) {
                HomepageMenuBean.ChildEntity category = categoryList.get(i);
                if (i == 0) {
                    defaultSortView.setTag(category.getId());
                    defaultSortView.setText(category.getName());
                } else if (i == 1) {
                    priceSortView.setTag(category.getId());
                    priceSortView.setText(category.getName());
                } else if (i == 2) {
                    lastCouponSortView.setTag(category.getId());
                    lastCouponSortView.setText(category.getName());

                }

                markRedDot(list, i, category);

            }

            if (categoryList.size() == 1) {
                this.setVisibility(GONE);
            }
        }

    }

    /**
     * 标注红点，首页
     *
     * @param list
     * @param i
     * @param category
     */
    private void markRedDot(Map<String, String> list, int i,
                            HomepageMenuBean.ChildEntity category) {
        // A null or empty map leaves the dots as they are. For each entry whose key equals the
        // category id as a string, the entry's value is kept for clearRedDot and compared with the
        // stored preference. For the price and coupon tabs, a differing value while that tab is
        // not selected shows the dot and stops the loop; any other entry hides it. Example: id 12,
        // map {"12":"v2"}, stored "v1", price not selected: redDotTwo becomes visible.
        if (list == null || list.size() < 1) {
            return;
        }
        Iterator<Map.Entry<String, String>> iter = list.entrySet().iterator();

        if (i == 0) {
            // Each position has its own preference key (homePoint1 to homePoint3). A missing value
            // reads as null, and String.equals(null) is false, so any server value counts as new.
            String cachedPrice = PrefsHelper.getString(getContext(),
                                    AppConfig.homePoint1, null);

            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                if (key.equals(String.valueOf(category.getId()))) {
                    // The field holds the value of this category's entry, which clearRedDot later
                    // stores.
                    cachedDefaultValue = entry.getValue();
                    if (!cachedDefaultValue
                            .equals(cachedPrice)) {
                        redDotOne.setVisibility(GONE);
                        return;
                    }
                }
                redDotOne.setVisibility(GONE);
            }
        } else if (i == 1) {
            String cachedPrice = PrefsHelper.getString(getContext(),
                                    AppConfig.homePoint2, null);

            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                if (key.equals(String.valueOf(category.getId()))) {
                    cachedPriceValue = entry.getValue();
                    if (!cachedPriceValue
                            .equals(cachedPrice) && getSelectedTagId() != (Integer) priceSortView
                            .getTag()) {
                        redDotTwo.setVisibility(VISIBLE);
                        return;
                    }
                }

                redDotTwo.setVisibility(GONE);
            }
        } else if (i == 2) {
            String cachedPrice = PrefsHelper.getString(getContext(),
                                    AppConfig.homePoint3, null);

            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                if (key.equals(String.valueOf(category.getId()))) {
                    cachedLastCouponValue = entry.getValue();
                    if (!cachedLastCouponValue
                            .equals(cachedPrice) && getSelectedTagId() != (Integer) lastCouponSortView
                            .getTag()) {
                        redDotThree.setVisibility(VISIBLE);
                        return;
                    }
                }

                redDotThree.setVisibility(GONE);
            }
        }
    }

    /**
     * 取消红点
     *
     * @param categoryId
     */
    public void clearRedDot(int categoryId) {
        // The key starts as homePoint2, which the price branch uses. Each branch writes the value
        // markRedDot captured, so a later markRedDot finds the two equal and keeps that dot
        // hidden; if markRedDot never matched, the value passed is null. The coupon check is a
        // separate if, so it also runs after the default or price branch matched.
        String cachedKey = AppConfig.homePoint2;
        if (defaultSortView.getTag() != null && (Integer) defaultSortView.getTag() == categoryId) {
            cachedKey = AppConfig.homePoint1;
            String cachedValue = cachedDefaultValue;
            PrefsHelper.putString2(getContext(), cachedKey, cachedValue);

            redDotOne.setVisibility(View.INVISIBLE);
        } else if (priceSortView.getTag() != null && (Integer) priceSortView.getTag() == categoryId) {
            String cachedValue = cachedPriceValue;
            redDotTwo.setVisibility(View.INVISIBLE);

            PrefsHelper.putString2(getContext(), cachedKey, cachedValue);

        }

        if (lastCouponSortView.getTag() != null && (Integer) lastCouponSortView.getTag() == categoryId) {
            cachedKey = AppConfig.homePoint3;
            String cachedValue = cachedLastCouponValue;
            PrefsHelper.putString2(getContext(), cachedKey, cachedValue);

            redDotThree.setVisibility(View.INVISIBLE);
        }


    }

    /**
     * Checks default, then price, then coupon, and returns the label's own id (tv_sort_price, not
     * ll_sort_price). It returns 0 when none of the three is selected, including when only the
     * sales label is.
     */
    public int getSelectedViewId() {

        if (defaultSortView.isSelected()) {
            return defaultSortView.getId();
        } else if (priceSortView.isSelected()) {
            return priceSortView.getId();
        } else if (lastCouponSortView.isSelected()) {
            return lastCouponSortView.getId();

        }

        return 0;
    }

    /**
     * Returns the tag of the first selected label, in the same order as getSelectedViewId, or 0
     * when none is selected.
     */
    public int getSelectedTagId() {

        if (defaultSortView.isSelected() && defaultSortView.getTag() != null) {
            return (Integer) defaultSortView.getTag();
        } else if (priceSortView.isSelected() && defaultSortView.getTag() != null) {
            return (Integer) priceSortView.getTag();
        } else if (lastCouponSortView.isSelected() && defaultSortView.getTag() != null) {
            return (Integer) lastCouponSortView.getTag();
        }

        return 0;
    }

    /**
     * Moves the selection forward by flags alone, from default to price and from price to coupon,
     * and returns the new tab's tag. From coupon, or with nothing selected, nothing changes and 0
     * is returned. selectedId is not updated and no listener is called.
     */
    public int switchToNextSortTag() {
        int categoryId = 0;
        if (getSelectedViewId() == R.id.tv_sort_default) {
            defaultSortView.setSelected(false);
            priceSortView.setSelected(true);
            categoryId = (Integer) priceSortView.getTag();
        } else if (getSelectedViewId() == R.id.tv_sort_price) {
            priceSortView.setSelected(false);
            lastCouponSortView.setSelected(true);
            categoryId = (Integer) lastCouponSortView.getTag();
        }

        return categoryId;
    }

    /**
     * Sends a category with a null key and order and isLogin as isNew, without touching the
     * selection.
     */
    public void requestSort(int categoryId, boolean isLogin) {

        if (sortListener != null) {
            sortListener.onSort(categoryId, null, null, isLogin);
        }
    }

    /**
     * The first label whose tag equals tagId becomes the only selected one of the three. No match
     * changes nothing, and selectedId is left as it was.
     */
    public void selectByTagId(int tagId) {

        if (defaultSortView.getTag() != null && (Integer) defaultSortView.getTag() == tagId) {
            defaultSortView.setSelected(true);
            lastCouponSortView.setSelected(false);
            priceSortView.setSelected(false);
        } else if (priceSortView.getTag() != null && (Integer) priceSortView.getTag() == tagId) {
            priceSortView.setSelected(true);
            lastCouponSortView.setSelected(false);
            defaultSortView.setSelected(false);
        } else if (lastCouponSortView.getTag() != null && (Integer) lastCouponSortView.getTag() == tagId) {
            defaultSortView.setSelected(false);
            lastCouponSortView.setSelected(true);
            priceSortView.setSelected(false);
        }
    }
}
