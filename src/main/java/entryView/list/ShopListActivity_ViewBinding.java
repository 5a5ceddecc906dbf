/*
 * Butter Knife binding for ShopListActivity: after the base binding runs, it stores the
 * coupon-guide view in mCouponGuide and routes clicks on it and on the share button through
 * ShopListClickAction and ShopListShareClickAction; findRequiredView fails with the given
 * description if either view is absent.
 */
package entryView.list;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.xg.nine.R;

public class ShopListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private ShopListActivity target;

    private View guideView;
    private View shareView;

    public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.shop_coupon_guide, "field 'mCouponGuide' and method 'onClick'");
        target.mCouponGuide = Utils.castView(view, R.id.shop_coupon_guide, "field 'mCouponGuide'", ImageView.class);
        guideView = view;
        view.setOnClickListener(new ShopListClickAction(this, target));

        view = Utils.findRequiredView(source, R.id.imagebutton_share, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new ShopListShareClickAction(this, target));
    }
}
