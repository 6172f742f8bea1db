/*
 * Opens the feedback page by placing a FeedbackFragment in the shared container layout, or by
 * reusing the one the fragment manager restored. The field holds whichever instance ends up in the
 * container.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;

public class FeedbackActivity extends SinglePageFragmentActivity
{

    private Fragment fragment;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, FeedbackActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows callers to pass a context that is not an activity.
        if(intent != null)
            intent.addFlags(0x10000000);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutResources.common_fragment_layout);
        // After re-creation the manager has already restored the fragment, so the field picks that
        // one up instead of a second one being added.
        fragment = getSupportFragmentManager().findFragmentById(ViewIds.container);
        if(fragment == null)
        {
            fragment = new FeedbackFragment();
            getSupportFragmentManager().beginTransaction().add(ViewIds.container, fragment).commit();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
