/*
 * Shows an AboutFragment in the shared fragment container layout, and offers a static helper that
 * opens the screen from any context.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;

public class AboutActivity extends SinglePageFragmentActivity
{

    public static void start(Context context)
    {
        // The flag FLAG_ACTIVITY_NEW_TASK (0x10000000) lets start be called with a context that is
        // not an activity, such as the application context.
        Intent intent = new Intent(context, AboutActivity.class);
        if(intent != null)
            intent.addFlags(0x10000000);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutResources.common_fragment_layout);
        // After re-creation the fragment manager has already restored the earlier fragment, so a
        // new one is added only when the container is empty.
        if(getSupportFragmentManager().findFragmentById(ViewIds.container) == null)
        {
            AboutFragment aboutfragment = new AboutFragment();
            getSupportFragmentManager().beginTransaction().add(ViewIds.container, aboutfragment).commit();
        }
    }
}
