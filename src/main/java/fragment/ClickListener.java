/*
 * Butter Knife click listener that forwards each view click to the fragment's onClick, while its
 * debouncing base drops clicks repeated in quick succession.
 */
package fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ClickListener extends DebouncingOnClickListener
{

    final CommonFragment_ViewBinding binding;

    final CommonFragment fragment;

    ClickListener(CommonFragment_ViewBinding commonfragment_viewbinding, CommonFragment commonfragment)
    {
        binding = commonfragment_viewbinding;
        fragment = commonfragment;
    }

    @Override
    public void doClick(View view)
    {
        fragment.onClick(view);
    }
}
