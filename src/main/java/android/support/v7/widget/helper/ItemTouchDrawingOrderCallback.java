/*
 * Supplies RecyclerView's child drawing order from the helper's overdraw child, caching that
 * child's index in the helper while it holds -1.
 */
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;

// Draws the helper's overdraw child last, shifting the children after it by one
class ItemTouchDrawingOrderCallback implements RecyclerView.ChildDrawingOrderCallback {
    final ItemTouchHelper helper;

    ItemTouchDrawingOrderCallback(ItemTouchHelper helper) {
        this.helper = helper;
    }

    @Override
    public int onGetChildDrawingOrder(int i, int i2) {
        if (helper.overdrawChild == null) {
            return i2;
        }
        int i3 = helper.overdrawChildPosition;
        if (i3 == -1) {
            i3 = helper.recyclerView.indexOfChild(helper.overdrawChild);
            helper.overdrawChildPosition = i3;
        }
        // With 5 children and the overdraw child at index 1, slots 0 to 4 map to children 0, 2, 3,
        // 4, 1.
        return i2 == i + -1 ? i3 : i2 >= i3 ? i2 + 1 : i2;
    }
}
