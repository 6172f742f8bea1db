/*
 * Hosts a FeedbackSubmitFragment in the shared container layout. The fragment is added only when
 * the container does not already hold one restored from saved state, so re-creation never stacks a
 * second copy over the first.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.os.Bundle;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;

public class FeedbackSubmitActivity extends SinglePageFragmentActivity
{

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(LayoutResources.common_fragment_layout);
        if(getSupportFragmentManager().findFragmentById(ViewIds.container) == null)
        {
            FeedbackSubmitFragment feedbacksubmitfragment = new FeedbackSubmitFragment();
            getSupportFragmentManager().beginTransaction().add(ViewIds.container, feedbacksubmitfragment).commit();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

}
