/*
 * Keeps a selection flag and a running animator in a View's tag. Callers use needsUpdate to skip
 * views already in the wanted state, and cancelAnimator to stop the animator and clear the tag.
 */
package core.android.business.anim;

import android.view.View;

public class ViewTag {
    public boolean selected;
    public com.nineoldandroids.animation.Animator animator;

    /**
     * Returns false for a null view and true when the view has no tag. Otherwise it returns true
     * only when the requested state differs from the stored flag.
     */
    public static boolean needsUpdate(View view, boolean state) {
        boolean changed = false;
        if (view != null) {
            ViewTag viewTag = (ViewTag) view.getTag();
            if (viewTag != null) {
                changed = state != viewTag.selected;
            } else {
                changed = true;
            }
        }
        return changed;
    }

    public static void cancelAnimator(View view) {
        if (view != null) {
            Object tag = view.getTag();
            // Only a ViewTag tag is cancelled and cleared; a tag of any other type is left on the
            // view.
            if (tag != null && (tag instanceof ViewTag)) {
                com.nineoldandroids.animation.Animator animator = ((ViewTag) tag).animator;
                if (animator != null) {
                    animator.cancel();
                }
                view.setTag(null);
            }
        }
    }
}
