/*
 * Debounced click listener holding a ShoppingCartFragment_ViewBinding and its fragment; each click
 * the debounce lets through goes to the fragment's onClick with the clicked view.
 */
package fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShoppingCartClickListener extends DebouncingOnClickListener {
    final ShoppingCartFragment_ViewBinding binding;
    final ShoppingCartFragment target;

    ShoppingCartClickListener(ShoppingCartFragment_ViewBinding binding, ShoppingCartFragment shoppingCartFragment) {
        this.binding = binding;
        this.target = shoppingCartFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
