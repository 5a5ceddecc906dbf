/*
 * Shows one to five activity images in a layout chosen by how many entries are bound, and opens
 * the entry that is tapped. bind stores the list and the page context. It inflates the matching
 * layout only when the entry count changes, then sizes each ImageView from AppCore.platformId and
 * loads each entry's image into its slot in list order. The view is also the click listener for
 * every image: onClick maps the tapped view's id back to a list index and passes that entry, the
 * stored pageType, pageId and channelId, and the index to AdNavigator.openActivity3.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import baseclass.ActivityInfo;

import com.xg.nine.R;

import common.AdNavigator;
import common.CommonUtils;

import manage.AppCore;

import network.ImageLoader;

import java.util.List;

/**
 * 活动图自定义视图
 */
public class ActivityView extends FrameLayout implements View.OnClickListener {

    /**
     * Size of the last bound list, which also records which layout is currently inflated; it
     * starts at 0, when no layout is inflated yet.
     */
    private int itemCount;
    /**
     * The list from the latest bind, kept by reference; onClick reads it when a tap happens, so
     * the list's contents at that moment decide which entry opens.
     */
    private List<ActivityInfo.DataEntity.Activity3Entity> items;
    private int pageType;
    private int pageId;
    private int channelId;


    public ActivityView(Context context) {
        super(context);
        init();
    }

    public ActivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ActivityView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }


    /**
     * activities must not be null because size() is called on it at once. Slot i always shows
     * activities.get(i). For an empty list or one with more than five entries, no layout is
     * inflated, none of the branches below runs, and any views from an earlier bind with a
     * different count have already been removed.
     */
    public void bind(List<ActivityInfo.DataEntity.Activity3Entity> activities, int pageType,
                     int pageId, int channelId) {
        this.items = activities;
        this.pageType = pageType;
        this.pageId = pageId;
        this.channelId = channelId;

        // Views are rebuilt only when the count changes. Binding 3 entries and then 3 again keeps
        // the three-slot views and only reloads images; binding 3 and then 4 removes them and
        // inflates the four-slot layout.
        if (itemCount != activities.size()) {
            removeAllViews();
            itemCount = activities.size();
            // inflateLayout reads itemCount, so itemCount must be updated before this call.
            inflateLayout();
        }

        if (itemCount == 1) {
            // Listeners are set again on every bind; because listeners replace each other, the
            // same ImageView never ends up with two.
            ImageView imageView = (ImageView) findViewById(R.id.img_type_one);
            imageView.setOnClickListener(this);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Height is AppCore.platformId divided by 3.95 and truncated, e.g. 1080 / 3.95 =
            // 273.4, giving 273.
            lp.height = (int) (AppCore.platformId / 3.95);
            ImageLoader.loadImageForced(getContext(), activities.get(0).getImg(), imageView);
        } else if (itemCount == 2) {
            ImageView imageView0 = (ImageView) findViewById(R.id.img_type_two_left);
            ImageView imageView1 = (ImageView) findViewById(R.id.img_type_two_right);
            imageView0.setOnClickListener(this);
            imageView1.setOnClickListener(this);
            LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) imageView0.getLayoutParams();
            LinearLayout.LayoutParams lp1 = (LinearLayout.LayoutParams) imageView1.getLayoutParams();
            // Both halves get the same truncated height, e.g. 1080 / 3.9 = 276.9, giving 276.
            lp0.height = (int) (AppCore.platformId / 3.9);
            lp1.height = (int) (AppCore.platformId / 3.9);
            // Here the list size equals itemCount (2), so each index matches exactly one image
            // view.
            for (int i = 0; i < activities.size(); i++) {
                if (i == 0) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageView0);
                } else if (i == 1) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageView1);
                }
            }
        } else if (itemCount == 3) {
            ImageView imageViewLeft = (ImageView) findViewById(R.id.img_type_three_left);
            ImageView imageViewRightTop = (ImageView) findViewById(R.id.img_type_three_right_top);
            ImageView imageViewRightBottom = (ImageView) findViewById(R.id.img_type_three_right_bottom);
            imageViewLeft.setOnClickListener(this);
            imageViewRightTop.setOnClickListener(this);
            imageViewRightBottom.setOnClickListener(this);
            // 左边宽度占1/3，高度宽度比为6.5 : 10
            LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) imageViewLeft.getLayoutParams();
            LinearLayout.LayoutParams lpRightTop = (LinearLayout.LayoutParams) imageViewRightTop.getLayoutParams();
            LinearLayout.LayoutParams lpRightBottom = (LinearLayout.LayoutParams) imageViewRightBottom.getLayoutParams();
            // With AppCore.platformId 1080, the left image is 360 wide and (int)(360 / 0.65) = 553
            // high.
            lpLeft.width = (AppCore.platformId / 3);
            lpLeft.height = (int) (lpLeft.width / 0.65);
            lpRightTop.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lpRightTop.height = (int) (AppCore.platformId / 3.9);
            imageViewRightTop.setLayoutParams(lpRightTop);
            // The right-bottom image takes the remaining width: 1080 - 360 = 720 in the same
            // example.
            lpRightBottom.width = AppCore.platformId - (AppCore.platformId / 3);
            lpRightBottom.height = (int) (AppCore.platformId / 3.9);
            for (int i = 0; i < activities.size(); i++) {
                if (i == 0) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewLeft);
                } else if (i == 1) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewRightTop);
                } else if (i == 2) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewRightBottom);
                }
            }
        } else if (itemCount == 4) {
            ImageView imageViewLeft = (ImageView) findViewById(R.id.img_type_four_left);
            ImageView imageViewRightTop = (ImageView) findViewById(R.id.img_type_four_right);
            ImageView imageViewRightBottom = (ImageView) findViewById(R.id.img_type_four_below_left);
            ImageView imageViewBottomRight = (ImageView) findViewById(R.id.img_type_four_below_right);
            imageViewLeft.setOnClickListener(this);
            imageViewRightTop.setOnClickListener(this);
            imageViewRightBottom.setOnClickListener(this);
            imageViewBottomRight.setOnClickListener(this);

            LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) imageViewLeft.getLayoutParams();
            LinearLayout.LayoutParams lpRightTop = (LinearLayout.LayoutParams) imageViewRightTop.getLayoutParams();
            LinearLayout.LayoutParams lpRightBottom = (LinearLayout.LayoutParams) imageViewRightBottom.getLayoutParams();
            LinearLayout.LayoutParams lpBottomRight = (LinearLayout.LayoutParams) imageViewBottomRight.getLayoutParams();
            // All four images get the same height, e.g. 276 when AppCore.platformId is 1080.
            lpLeft.height = (int) (AppCore.platformId / 3.9);
            lpRightTop.height = (int) (AppCore.platformId / 3.9);
            lpRightBottom.height = (int) (AppCore.platformId / 3.9);
            lpBottomRight.height = (int) (AppCore.platformId / 3.9);
            for (int i = 0; i < activities.size(); i++) {
                if (i == 0) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewLeft);
                } else if (i == 1) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewRightTop);
                } else if (i == 2) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewRightBottom);
                } else if (i == 3) {
                    ImageLoader.loadImageForced(getContext(), activities.get(i).getImg(), imageViewBottomRight);
                }
            }
        } else if (itemCount == 5) {
            ImageView imageViewLeft = (ImageView) findViewById(R.id.img_type_five_left);
            ImageView imageViewOne = (ImageView) findViewById(R.id.iv_type_five_two);
            ImageView imageViewThree = (ImageView) findViewById(R.id.iv_type_five_three);
            ImageView imageViewFour = (ImageView) findViewById(R.id.iv_type_five_four);
            ImageView imageViewFive = (ImageView) findViewById(R.id.iv_type_five_five);
            imageViewLeft.setOnClickListener(this);
            imageViewOne.setOnClickListener(this);
            imageViewThree.setOnClickListener(this);
            imageViewFour.setOnClickListener(this);
            imageViewFive.setOnClickListener(this);
            // 宽度一样，占屏幕的1/3，左边高度为宽度/0.65
            LinearLayout.LayoutParams lpLeft = (LinearLayout.LayoutParams) imageViewLeft.getLayoutParams();
            LinearLayout.LayoutParams lpRightTop = (LinearLayout.LayoutParams) imageViewOne.getLayoutParams();
            LinearLayout.LayoutParams lpRightBottom = (LinearLayout.LayoutParams) imageViewThree.getLayoutParams();
            LinearLayout.LayoutParams lpBottomRightOne = (LinearLayout.LayoutParams) imageViewFour.getLayoutParams();
            LinearLayout.LayoutParams lpBottomRightSecond = (LinearLayout.LayoutParams) imageViewFive.getLayoutParams();
            // 宽度一样
            lpLeft.width = (AppCore.platformId - 2) / 3;
            lpLeft.height = (int) (lpLeft.width / 0.65);
            lpRightTop.width = (AppCore.platformId - 2) / 3;
            lpRightTop.height =(int) (AppCore.platformId / 3.9);
            lpRightBottom.width = (AppCore.platformId - 2) / 3;
            lpRightBottom.height = (int) (AppCore.platformId / 3.9);
            lpBottomRightOne.width = (AppCore.platformId - 2) / 3;
            lpBottomRightOne.height = (int) (AppCore.platformId / 3.9);
            lpBottomRightSecond.width = (AppCore.platformId - 2) / 3;
            lpBottomRightSecond.height = (int) (AppCore.platformId / 3.9);
            for (int i = 0; i < activities.size(); i++) {
                if (i == 0) {
                    // The five-slot layout loads its images with ImageLoader.loadImage, whereas
                    // the other layouts use loadImageForced.
                    ImageLoader.loadImage(getContext(), activities.get(i).getImg(), imageViewLeft);
                } else if (i == 1) {
                    ImageLoader.loadImage(getContext(), activities.get(i).getImg(), imageViewOne);
                } else if (i == 2) {
                    ImageLoader.loadImage(getContext(), activities.get(i).getImg(), imageViewThree);
                } else if (i == 3) {
                    ImageLoader.loadImage(getContext(), activities.get(i).getImg(), imageViewFour);
                } else if (i == 4) {
                    ImageLoader.loadImage(getContext(), activities.get(i).getImg(), imageViewFive);
                }
            }
        }
    }

    /**
     * Each layout is inflated straight into this FrameLayout as its children. A count outside 1 to
     * 5 inflates nothing, which leaves the view empty.
     */
    private void inflateLayout() {
        if (itemCount == 1) {
            inflate(getContext(), R.layout.activity_type_one, ActivityView.this);
        } else if (itemCount == 2) {
            inflate(getContext(), R.layout.activity_type_two, ActivityView.this);
        } else if (itemCount == 3) {
            inflate(getContext(), R.layout.activity_type_three, ActivityView.this);
        } else if (itemCount == 4) {
            inflate(getContext(), R.layout.activity_type_four, ActivityView.this);
        } else if (itemCount == 5) {
            inflate(getContext(), R.layout.activity_type_five, ActivityView.this);
        }
    }

    @Override
    public void onClick(View v) {
        // Before the first bind there is no list, so a tap only shows a toast.
        if (items == null) {
            CommonUtils.showToast(getContext(), "data is null");
            return;
        }

        // Each id is mapped to its slot's list index, and that index is used both for items.get
        // and as the position argument. For example, tapping img_type_three_right_bottom opens
        // items.get(2) with position 2.
        switch (v.getId()) {
            case R.id.img_type_one:
            case R.id.img_type_two_left:
            case R.id.img_type_three_left:
            case R.id.img_type_four_left:
            case R.id.img_type_five_left: {
                ActivityInfo.DataEntity.Activity3Entity activity3Entity = items.get(0);
                AdNavigator.openActivity3(getContext(), activity3Entity, pageType,
                        pageId, 0, channelId);
                break;
            }
            case R.id.img_type_two_right:
            case R.id.img_type_three_right_top:
            case R.id.img_type_four_right:
            case R.id.iv_type_five_two: {
                ActivityInfo.DataEntity.Activity3Entity activity3Entity = items.get(1);
                AdNavigator.openActivity3(getContext(), activity3Entity, pageType,
                        pageId, 1, channelId);
                break;
            }
            case R.id.img_type_three_right_bottom:
            case R.id.img_type_four_below_left:
            case R.id.iv_type_five_three: {
                ActivityInfo.DataEntity.Activity3Entity activity3Entity = items.get(2);
                AdNavigator.openActivity3(getContext(), activity3Entity, pageType,
                        pageId, 2, channelId);
                break;
            }
            case R.id.img_type_four_below_right:
            case R.id.iv_type_five_four: {
                ActivityInfo.DataEntity.Activity3Entity activity3Entity = items.get(3);
                AdNavigator.openActivity3(getContext(), activity3Entity, pageType,
                        pageId, 3, channelId);
                break;
            }
            case R.id.iv_type_five_five: {
                ActivityInfo.DataEntity.Activity3Entity activity3Entity = items.get(4);
                AdNavigator.openActivity3(getContext(), activity3Entity, pageType,
                        pageId, 4, channelId);
                break;
            }
            // Ids from other children are ignored.
            default:
                break;
        }
    }

}
