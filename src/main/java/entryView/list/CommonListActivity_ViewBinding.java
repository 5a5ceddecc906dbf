/*
 * Extends the base binding by attaching a click listener to the layout switch button, which the
 * base binding leaves without one; the base constructor runs first and binds all shared views.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.Utils;

import com.xg.nine.R;

public class CommonListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private CommonListActivity target;

    private View switchViewButton;

    public CommonListActivity_ViewBinding(final CommonListActivity target, View source) {
        super(target, source);

        this.target = target;

        View viewSource = Utils.findRequiredView(source, R.id.iv_switch_view, "method 'onClick'");
        switchViewButton = viewSource;
        switchViewButton.setOnClickListener(new CommonListClickAction(this, target));
    }
}
