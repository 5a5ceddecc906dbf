/*
 * ButterKnife debounced click binding for the shopping cart screen; each click hands the view to
 * ShoppingCartActivity.onClick, which decides what it does.
 */
package entryView;

import android.view.View;

class ShoppingCartClickBinding2 extends butterknife.internal.DebouncingOnClickListener
{
    ShoppingCartActivity_ViewBinding binding;
    ShoppingCartActivity activity;

    ShoppingCartClickBinding2(ShoppingCartActivity_ViewBinding binding, ShoppingCartActivity activity) {
        this.binding =binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view)
    {
        activity.onClick(view);
    }
}
