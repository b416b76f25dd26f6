/*
 * Static pass-through that sets whether an ObjectAnimator auto-cancels.
 */
package unnamed;

import android.animation.ObjectAnimator;

public class AnimatorHelper {

    public static void applyAutoCancel(ObjectAnimator animator, boolean applyAutoCancel) {
        animator.setAutoCancel(applyAutoCancel);
    }
}
