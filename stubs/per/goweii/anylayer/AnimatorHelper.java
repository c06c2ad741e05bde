/*
 * Working stand-in for per.goweii.anylayer.AnimatorHelper (AnyLayer 3.x): ready-made show and
 * dismiss animators for a layer's content.
 */
package per.goweii.anylayer;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class AnimatorHelper {

    private AnimatorHelper() {
    }

    /** Reveals target in a circle growing from (centerX, centerY), in target's own coordinates. */
    public static Animator createCircularRevealInAnim(View target, int centerX, int centerY) {
        return ViewAnimationUtils.createCircularReveal(target, centerX, centerY, 0,
                farthestCorner(target, centerX, centerY));
    }

    /** Hides target in a circle shrinking to (centerX, centerY), in target's own coordinates. */
    public static Animator createCircularRevealOutAnim(View target, int centerX, int centerY) {
        return ViewAnimationUtils.createCircularReveal(target, centerX, centerY,
                farthestCorner(target, centerX, centerY), 0);
    }

    private static float farthestCorner(View target, int x, int y) {
        int dx = Math.max(x, target.getWidth() - x);
        int dy = Math.max(y, target.getHeight() - y);
        return (float) Math.hypot(dx, dy);
    }
}
