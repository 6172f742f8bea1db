/*
 * A Runnable bound to one HomeFragment. When run, it leaves the search bar at full size and
 * opacity and collapses every icon view to zero scale. Each view's running animator is cancelled
 * first, so it cannot overwrite the values set here.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import core.android.business.anim.ViewTag;

// Restores the banner view and hides the child views.
class AnimationRunnable
    implements Runnable
{

    final HomeFragment fragment;

    AnimationRunnable(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    @Override
    public void run()
    {
        ViewTag.cancelAnimator(fragment.searchBarContainer);
        ViewHelper.setScaleY(fragment.searchBarContainer, 1.0F);
        ViewHelper.setAlpha(fragment.searchBarContainer, 1.0F);
        ViewTag viewtag = new ViewTag();
        viewtag.selected = true;
        // A fresh ViewTag marked selected replaces the search bar's tag, so code that reads the
        // tag sees this settled state.
        fragment.searchBarContainer.setTag(viewtag);
        for(int i = 0; i < fragment.iconViews.length; i++)
        {
            View view = fragment.iconViews[i];
            ViewTag.cancelAnimator(view);
            ViewHelper.setScaleX(view, 0.0F);
            ViewHelper.setScaleY(view, 0.0F);
            // Icons scaled to zero are also made unclickable, so the hidden views take no taps.
            view.setClickable(false);
        }

    }
}
