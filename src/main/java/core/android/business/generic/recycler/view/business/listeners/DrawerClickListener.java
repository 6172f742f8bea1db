/*
 * Click handler for the home drawer and its header views. Each click builds a bundle whose
 * extra_vsfullfrom is A1 joined with A6. It then matches the view id and does one of three things:
 * dispatches a jump code through JumpDispatcher, toggles visibility on the fragment, or sets the
 * presenter's path and hides the user name view. Nothing happens when the fragment's presenter is
 * null or the id matches none of the listed views.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.os.Bundle;
import android.view.View;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.contract.ActivityResultView;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.stats.StatFiles;

class DrawerClickListener
    implements android.view.View.OnClickListener
{

    final HomeFragment fragment;

    DrawerClickListener(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    @Override
    public void onClick(View view)
    {
        Bundle bundle = new Bundle();
        String s = StatFiles.join("A1", "A6");
        bundle.putString("extra_vsfullfrom", s);
        // The presenter is used only in the user-name branch, but when it is null every branch is
        // skipped.
        ActivityResultView activityresultview = (ActivityResultView)fragment.getPresenter();
        if(activityresultview != null)
        {
            // The user head picture jumps with getHostContext, while the other jumps pass
            // getActivity.
            int i = view.getId();
            if(i == ViewIds.drawer_apkmanager_line)
                JumpDispatcher.dispatchJump(205, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.drawer_uninstall_line)
                JumpDispatcher.dispatchJump(206, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.drawer_bottom_about_line)
                JumpDispatcher.dispatchJump(209, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.drawer_bottom_feedback_line)
                JumpDispatcher.dispatchJump(207, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.drawer_bottom_setting_line)
                JumpDispatcher.dispatchJump(208, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.user_head_pic)
                JumpDispatcher.dispatchJump(210, fragment.getHostContext(), null, bundle);
            else
            if(i == ViewIds.visible_cbox)
                fragment.toggleVisibility();
            else
            if(i == ViewIds.speedup_img)
                JumpDispatcher.dispatchJump(204, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.user_name_view)
            {
                // This passes the same joined source path that went into the bundle, then hides
                // the name view.
                activityresultview.setPath(s);
                fragment.userNameView.setVisibility(View.GONE);
            }
        }
    }
}
