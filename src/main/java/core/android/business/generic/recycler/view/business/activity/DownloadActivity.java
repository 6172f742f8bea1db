package core.android.business.generic.recycler.view.business.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import core.android.business.ViewIds;
import core.android.business.generic.recycler.contract.SettingsPresenter;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.business.pool.mvp.PresenterView;
import core.android.library.data.VSCommonItem;
import core.android.library.stats.EventLogger;
import core.android.library.stats.StatFiles;

public class DownloadActivity extends SinglePageFragmentActivity
    implements PresenterProvider
{

    private SettingsPresenter presenter;

    private void handleIntent(Intent intent)
    {
        if(intent != null)
        {
            String s = intent.getAction();
            Uri uri = intent.getData();
            VSCommonItem vscommonitem = new VSCommonItem();
            if(uri != null)
                vscommonitem.download_url = uri.toString();
            Bundle bundle = new Bundle();
            bundle.putString("extra_action", s);
            JumpDispatcher.dispatchJump(503, this, vscommonitem, bundle);
        }
    }

    private void initPresenter()
    {
        presenter = new DownloadListPresenter();
        presenter.setContext(this);
    }

    public SettingsPresenter getPresenter(int i)
    {
        return presenter;
    }

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        if(getSupportFragmentManager().findFragmentById(ViewIds.container) == null)
        {
            DownloadFragment downloadfragment = new DownloadFragment();
            getSupportFragmentManager().beginTransaction().add(ViewIds.container, downloadfragment).commit();
        }
    }

    @Override
    public PresenterView getPresenterView(int i)
    {
        return getPresenter(i);
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        showLoading(StatFiles.join("A6", "B7"));
        super.onCreate(bundle);
        initPresenter();
        handleIntent(getIntent());
        EventLogger.logEvent(this, "D000D1", null);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(presenter != null)
            presenter.release();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if(presenter != null)
            presenter.hidePage();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        if(presenter != null)
            presenter.showPage();
    }

}
