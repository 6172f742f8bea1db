/*
 * Plain FragmentActivity that shows a CleanerFragment in the activity_clean layout and reports the
 * launching intent through EventLogger.reportPushMessage each time it is created. createIntent
 * lets callers build the intent without starting it.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.listeners.CleanerFragment;
import core.android.library.stats.EventLogger;

public class CleanActivity extends FragmentActivity
{

    public static Intent createIntent(Context context)
    {
        return new Intent(context, CleanActivity.class);
    }

    public static void start(Context context)
    {
        context.startActivity(createIntent(context));
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutResources.activity_clean);
        FragmentManager fragmentmanager = getSupportFragmentManager();
        // The found fragment is cast to CleanerFragment before the null test, so the container
        // must hold only that type.
        if((CleanerFragment)fragmentmanager.findFragmentById(ViewIds.container) == null)
            fragmentmanager.beginTransaction().add(ViewIds.container, new CleanerFragment()).commit();
        // This runs on every onCreate, including re-creation, with the intent that first launched
        // the activity.
        EventLogger.reportPushMessage(this, getIntent());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }
}
