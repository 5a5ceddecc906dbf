/*
 * Provides three ItemTouchUiUtil strategies for showing a touched RecyclerView item at an offset.
 * DefaultUIUtil moves the real view with translation. LollipopUIUtil also lifts the view's
 * elevation above its siblings while it is active, keeping the old value in a view tag that
 * onSelected restores. VisibilityUIUtil leaves the view in place and paints it onto the
 * RecyclerView canvas itself, hiding the real view in clearView.
 */
package android.support.v7.widget.helper;

import android.graphics.Canvas;
import android.support.v4.view.ViewCompat;
import android.support.v7.recyclerview.R;
import android.support.v7.widget.RecyclerView;
import android.view.View;

class ItemTouchUIUtilImpl {
    /**
     * Its clearView and onDrawOver do nothing, because a translated view draws itself in the
     * normal child pass.
     */
    static class DefaultUIUtil implements ItemTouchUiUtil {
        DefaultUIUtil() {
        }

        @Override
        public void clearView(View view) {
        }

        @Override
        public void onSelected(View view) {
            ViewCompat.setTranslationX(view, 0.0f);
            ViewCompat.setTranslationY(view, 0.0f);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            ViewCompat.setTranslationX(view, dX);
            ViewCompat.setTranslationY(view, dY);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        }
    }

    static class LollipopUIUtil extends DefaultUIUtil {
        LollipopUIUtil() {
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (isCurrentlyActive) {
                // The tag doubles as a marker, so only the first active frame saves the elevation
                // and lifts the view; later frames neither stack the lift nor overwrite the saved
                // original.
                Object originalElevation = view.getTag(R.id.item_touch_helper_previous_elevation);
                if (originalElevation == null) {
                    originalElevation = Float.valueOf(ViewCompat.getElevation(view));
                    // One above the highest other child, so siblings at 2 and 4 give 5.
                    ViewCompat.setElevation(view, 1.0f + maxElevation(recyclerView, view));
                    view.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
                }
            }
            super.onDraw(c, recyclerView, view, dX, dY, actionState, isCurrentlyActive);
        }

        /**
         * Skips itemView so its own lifted elevation is not counted, and returns 0 when there are
         * no other children or none is above 0.
         */
        private float maxElevation(RecyclerView recyclerView, View itemView) {
            float max = 0.0f;
            int childCount = recyclerView.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = recyclerView.getChildAt(i);
                if (child != itemView) {
                    float elevation = ViewCompat.getElevation(child);
                    if (elevation > max) {
                        max = elevation;
                    }
                }
            }
            return max;
        }

        @Override
        public void onSelected(View view) {
            Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
            if (tag != null && (tag instanceof Float)) {
                ViewCompat.setElevation(view, ((Float) tag).floatValue());
            }
            // The tag is cleared even when nothing was restored, so the next active onDraw saves a
            // fresh elevation.
            view.setTag(R.id.item_touch_helper_previous_elevation, null);
            super.onSelected(view);
        }
    }

    static class VisibilityUIUtil implements ItemTouchUiUtil {
        VisibilityUIUtil() {
        }

        private void drawView(Canvas c, RecyclerView parent, View view, float dX, float dY) {
            // save and restore keep the translation from affecting anything drawn on the canvas
            // afterwards.
            c.save();
            c.translate(dX, dY);
            parent.drawChild(c, view, 0);
            c.restore();
        }

        @Override
        public void onSelected(View view) {
            view.setVisibility(0);
        }

        @Override
        public void clearView(View view) {
            // 4 is View.INVISIBLE, so the real view stops drawing but keeps its space; onSelected
            // sets 0, View.VISIBLE.
            view.setVisibility(4);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // Action state 2 is painted by onDrawOver instead, so in each frame the view is drawn
            // in exactly one of the two passes.
            if (actionState != 2) {
                drawView(c, recyclerView, view, dX, dY);
            }
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView recyclerView, View view, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            if (actionState == 2) {
                drawView(c, recyclerView, view, dX, dY);
            }
        }
    }
}
