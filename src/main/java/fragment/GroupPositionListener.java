/*
 * Forwards list position changes to the host's onPageSelected, except when the fragment's
 * loadDataOnce returns true.
 */
package fragment;

import widget.XgRecyclerView;

class GroupPositionListener implements XgRecyclerView.OnPositionChangeListener {
    final GroupFragment fragment;

    GroupPositionListener(GroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPositionChange(int position) {
        if (!this.fragment.loadDataOnce()) {
            this.fragment.host.onPageSelected(position);
        }
    }
}
