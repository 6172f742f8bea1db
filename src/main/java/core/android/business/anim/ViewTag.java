package core.android.business.anim;

import android.view.View;

public class ViewTag {
    public boolean state;
    public com.anim.core.Animation animation;

    public static boolean needsUpdate(View view, boolean state) {
        boolean changed = false;
        if (view != null) {
            ViewTag viewTag = (ViewTag) view.getTag();
            if (viewTag != null) {
                changed = state != viewTag.state;
            } else {
                changed = true;
            }
        }
        return changed;
    }

    public static void cancel(View view) {
        if (view != null) {
            Object tag = view.getTag();
            if (tag != null && (tag instanceof ViewTag)) {
                com.anim.core.Animation animation = ((ViewTag) tag).animation;
                if (animation != null) {
                    animation.cancel();
                }
                view.setTag(null);
            }
        }
    }
}
