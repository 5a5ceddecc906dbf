/*
 * Eases an animation out as 1 + (input - 1)^5, so progress 0.5 becomes 1 - 0.03125 = 0.96875.
 */
package android.support.v7.widget.helper;

import android.view.animation.Interpolator;

final class DecelerateQuintInterpolator implements Interpolator {
    DecelerateQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        input -= 1.0F;
        return 1.0F + input * (input * input * input * input);
    }
}
