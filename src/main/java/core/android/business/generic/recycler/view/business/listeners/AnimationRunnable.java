package core.android.business.generic.recycler.view.business.listeners;

import android.view.View;

import com.a.c.a_2;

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
        ViewTag.cancelAnimator(fragment.bannerView);
        a_2.c(fragment.bannerView, 1.0F);
        a_2.a(fragment.bannerView, 1.0F);
        ViewTag viewtag = new ViewTag();
        viewtag.selected = true;
        fragment.bannerView.setTag(viewtag);
        for(int i = 0; i < fragment.childViews.length; i++)
        {
            View view = fragment.childViews[i];
            ViewTag.cancelAnimator(view);
            a_2.b(view, 0.0F);
            a_2.c(view, 0.0F);
            view.setClickable(false);
        }

    }
}
