/*
 * Hosts ApkManagerFragment and owns an ApkCleanPresenter that fragments reach through the
 * PresenterProvider methods. onCreate builds the presenter and initialises the shared
 * PackageImageLoader with a Handler made on the main thread. onDestroy releases the presenter,
 * nulls the field and clears the loader. Both getters ignore their index and return the same
 * presenter, which is null before onCreate and after onDestroy.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import core.android.business.ViewIds;
import core.android.business.apps.PackageImageLoader;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;
import core.android.business.pool.mvp.PresenterView;

public class ApkManagerActivity extends SinglePageFragmentActivity
    implements PresenterProvider
{

    private ApkCleanPresenter presenter;

    private void initPresenter()
    {
        presenter = new ApkCleanPresenter();
        presenter.setContext(this);
    }

    public static void start(Context context)
    {
        Intent intent = new Intent(context, ApkManagerActivity.class);
        if(intent != null)
            intent.addFlags(0x10000000);
        context.startActivity(intent);
    }

    public ApkCleanPresenter getPresenter(int i)
    {
        return presenter;
    }

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        // The fragment is added only when the container is empty, so a fragment restored from
        // saved state is not duplicated.
        if(getSupportFragmentManager().findFragmentById(ViewIds.container) == null)
        {
            ApkManagerFragment apkmanagerfragment = new ApkManagerFragment();
            getSupportFragmentManager().beginTransaction().add(ViewIds.container, apkmanagerfragment).commit();
        }
    }

    public PresenterView getPresenterView(int i)
    {
        return getPresenter(i);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        initPresenter();
        PackageImageLoader.getInstance(getApplicationContext()).init(new Handler());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(presenter != null)
        {
            presenter.release();
            // After this, getPresenter and getPresenterView return null, so fragments still
            // calling them late must handle null.
            presenter = null;
        }
        PackageImageLoader.getInstance(this).clear();
    }

}
