/*
 * Click handler for the home header: the category icons, the search entry points, the download
 * button and the menu button. It builds a bundle whose source path is A1 joined with B14, then
 * maps the clicked view to a JumpDispatcher code. For the menu button it instead opens the drawer
 * and sets the presenter's nickname. Any NullPointerException raised inside is caught and ignored,
 * so such a click does nothing further.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.contract.ActivityResultView;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.stats.StatFiles;

class HeaderClickListener
    implements android.view.View.OnClickListener
{

    final HomeFragment fragment;

    HeaderClickListener(HomeFragment homefragment)
    {
        fragment = homefragment;
    }

    @Override
    @SuppressLint("InlinedApi")
    public void onClick(View view)
    {
        try
        {
            Bundle bundle = new Bundle();
            String s = StatFiles.join("A1", "B14");
            bundle.putString("extra_vsfullfrom", s);
            ActivityResultView activityresultview = (ActivityResultView)fragment.getPresenter();
            // searchIcon and the title bar's search view both open search with code 201. The
            // search bar container uses the same code but also passes its hint text.
            int i = view.getId();
            if(i == ViewIds.gameIcon)
                JumpDispatcher.dispatchJump(121, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.appIcon)
                JumpDispatcher.dispatchJump(122, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.wallPaperIcon)
                JumpDispatcher.dispatchJump(124, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.ringtoneIcon)
                JumpDispatcher.dispatchJump(125, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.searchIcon || view == fragment.titleBar.searchView)
                JumpDispatcher.dispatchJump(201, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.searchBarContainer)
            {
                // The hint currently shown in the bar is trimmed and passed as extra_search_hint.
                bundle.putString("extra_search_hint", fragment.searchHint.getText().toString().trim());
                JumpDispatcher.dispatchJump(201, fragment.getActivity(), null, bundle);
            } else
            if(i == ViewIds.downloadButton)
                JumpDispatcher.dispatchJump(214, fragment.getActivity(), null, bundle);
            else
            if(i == ViewIds.title_menu)
            {
                // The drawer opens before the nickname is set. With a null presenter the second
                // call throws, and the catch below swallows the exception after the drawer has
                // already opened.
                fragment.drawer.openDrawer(3);
                activityresultview.setNickname("A1");
            }
        }
        catch(NullPointerException ignored) { }
    }
}
