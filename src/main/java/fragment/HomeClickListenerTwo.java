/*
 * Debounced click listener that hands each click it lets through to the HomeFragment's onClick,
 * passing the clicked view.
 */
package fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class HomeClickListenerTwo extends DebouncingOnClickListener {
    final HomeFragment_ViewBinding binding;
    final HomeFragment target;

    HomeClickListenerTwo(HomeFragment_ViewBinding binding, HomeFragment homeFragment) {
        this.binding = binding;
        this.target = homeFragment;
    }

    @Override
    public void doClick(View view) {
        this.target.onClick(view);
    }
}
