/*
 * Adds the click listener for the layout switch button on top of the base binding, which runs
 * first and binds the shared views and the top and back buttons.
 */
package entryView.list;

import android.view.View;

import butterknife.internal.Utils;

import com.xg.nine.R;

public class SearchADListActivity_ViewBinding extends BaseListActivity_ViewBinding {
    private SearchADListActivity target;

    private View switchViewButton;

    public SearchADListActivity_ViewBinding(final SearchADListActivity target, View source) {
        super(target, source);

        this.target = target;

        View viewSource = Utils.findRequiredView(source, R.id.iv_switch_view, "method 'onClick'");
        switchViewButton = viewSource;
        switchViewButton.setOnClickListener(new SearchADListClickAction(this, target));
    }
}
