package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import core.android.business.ColorRes;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.generic.recycler.view.base.SinglePageFragmentActivity;
import core.android.business.generic.recycler.view.base.TitlebarFragmentFactory;
import core.android.business.pool.mvp.PresenterView;

/**
 * 卸载：用户应用和系统应用，按大小排列
 */
public class UninstallActivity extends SinglePageFragmentActivity
    implements PresenterProvider
{

    private AppListFragmentPresenter presenter;

    public static void start(Context context)
    {
        Intent intent = new Intent(context, UninstallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    public <T extends PresenterView<?>> T getPresenter(int i)
    {
        return (T) presenter;
    }

    @Override
    protected void initData(Bundle bundle)
    {
        super.initData(bundle);
        if(getSupportFragmentManager().findFragmentById(ViewIds.container) == null)
        {
            int color = getResources().getColor(ColorRes.theme);
            getSupportFragmentManager().beginTransaction().add(ViewIds.container,
                    new TitlebarFragmentFactory().setTitle(getString(StringIds.uninstall))
                            .setShowSearchButton(false).setShowDownloadButton(false)
                            .setTitleColor(color).setDragDistance(0).setEnableRefresh(false)
                            .build()).commit();
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        presenter = new AppListFragmentPresenter();
        presenter.setContext(this);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if(presenter != null)
        {
            presenter.release();
            presenter = null;
        }
    }
}
