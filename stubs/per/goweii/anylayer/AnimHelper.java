// Stand-in for AnyLayer 2's AnimHelper (per.goweii.anylayer): slides a layer's content in from / out to the bottom of its parent.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

public final class AnimHelper {

    private AnimHelper() {
    }

    public static Animator createBottomInAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", distance(target), 0f);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(300);
        return animator;
    }

    public static Animator createBottomOutAnim(View target) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "translationY", 0f, distance(target));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(250);
        return animator;
    }

    /** How far the view must move down to leave its parent's bottom edge. */
    private static float distance(View target) {
        ViewParent parent = target.getParent();
        if (parent instanceof View && ((View) parent).getHeight() > 0) {
            return ((View) parent).getHeight() - target.getTop();
        }
        return target.getHeight();
    }
}
