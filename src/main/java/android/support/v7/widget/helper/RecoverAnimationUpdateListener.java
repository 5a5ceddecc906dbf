/*
 * Bridges a ValueAnimatorCompat to an ItemTouchHelper.RecoverAnimation by pushing the animator's
 * current fraction into it through setFraction on every update, so the recover animation follows
 * the animator's progress.
 */
package android.support.v7.widget.helper;

import android.support.v4.animation.AnimatorUpdateListenerCompat;
import android.support.v4.animation.ValueAnimatorCompat;

class RecoverAnimationUpdateListener implements AnimatorUpdateListenerCompat {
    final ItemTouchHelper.RecoverAnimation recoverAnimation;
    final ItemTouchHelper helper;

    RecoverAnimationUpdateListener(ItemTouchHelper.RecoverAnimation anim, ItemTouchHelper helper) {
        recoverAnimation = anim;
        this.helper = helper;
    }

    @Override
    public void onAnimationUpdate(ValueAnimatorCompat animation) {
        recoverAnimation.setFraction(animation.getAnimatedFraction());
    }
}
