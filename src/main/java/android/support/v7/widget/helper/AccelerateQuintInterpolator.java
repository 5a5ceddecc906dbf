/*
 * Eases an animation in by raising progress to the fifth power, so 0.5 becomes 0.03125.
 */
package android.support.v7.widget.helper;

import android.view.animation.Interpolator;

final class AccelerateQuintInterpolator implements Interpolator {
    AccelerateQuintInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return input * input * input * input * input;
    }
}
