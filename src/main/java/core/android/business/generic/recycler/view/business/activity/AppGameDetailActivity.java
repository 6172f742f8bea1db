/*
 * Detail page for one app or game item. Callers turn a VSCommonItem into a Bundle of extras with
 * buildExtras, then open the page through start or createIntent. createPresenter reads those
 * extras back to build the detail URL and presenter, and starts a download at once when the extras
 * set extra_directly_download. onCreate shows a loading state tagged with the joined source path,
 * reports the push message and records whether the intent carried a message key, so that back also
 * opens HomeActivity.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import core.android.business.LayoutResources;
import core.android.business.api.ApiUrls;
import core.android.business.data.ScreenshotItemFilter;
import core.android.business.generic.recycler.list.BasePresenter;
import core.android.business.generic.recycler.list2.DetailPresenterFactory;
import core.android.business.generic.recycler.view.base.SingleHttpFragmentActivity;
import core.android.business.generic.recycler.view.business.listeners.AppGameDetailHolder;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.stats.EventLogger;
import core.android.library.stats.StatFiles;

public class AppGameDetailActivity extends SingleHttpFragmentActivity
{

    /**
     * True when the launching intent had a non-empty message_key extra. It is set at the end of
     * onCreate and read by returnHome.
     */
    private boolean fromMessage = false;

    public static Intent createIntent(Context context, Bundle bundle)
    {
        Intent intent = new Intent(context, AppGameDetailActivity.class);
        if(bundle != null)
            intent.putExtras(bundle);
        // FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TOP lets this be started from a
        // non-activity context and clears activities above an existing instance.
        intent.addFlags(0x14000000);
        return intent;
    }

    public static Bundle buildExtras(VSCommonItem vscommonitem, Bundle bundle)
    {
        // A null item yields null, and createIntent then adds no extras.
        if(vscommonitem == null)
        {
            return null;
        }
        Bundle bundle1 = new Bundle();
        // The object id is jump_css_value when it has text after trimming, and objid otherwise.
        // For example, a jump_css_value of two spaces falls back to objid.
        if(vscommonitem.jump_css_value != null && !TextUtils.isEmpty(vscommonitem.jump_css_value.trim()))
            bundle1.putString("extra_objid", vscommonitem.jump_css_value);
        else
            bundle1.putString("extra_objid", vscommonitem.objid);
        bundle1.putString("extra_download_url", vscommonitem.download_url);
        bundle1.putString("extra_size", vscommonitem.size);
        bundle1.putString("extra_icon", vscommonitem.icon);
        bundle1.putString("extra_title", vscommonitem.title);
        bundle1.putString("extra_ex_type", vscommonitem.extra_value);
        bundle1.putFloat("extra_rating", vscommonitem.rating);
        bundle1.putString("extra_total_count", vscommonitem.total_count);
        bundle1.putString("extra_vsfullfrom", vscommonitem.vsFullFrom);
        bundle1.putString("extra_distribute", vscommonitem.distribute);
        bundle1.putInt("extra_version_code", vscommonitem.version_code);
        // The download position is stored only when non-empty, so the reader gets null when it was
        // missing.
        if(!TextUtils.isEmpty(vscommonitem.detailDownloadPosition))
            bundle1.putString("detail_download_position", vscommonitem.detailDownloadPosition);
        bundle1.putInt("publish_type_api", vscommonitem.publish_type);
        bundle1.putInt("extra_allowToDownload", vscommonitem.downloadType);
        // When a caller bundle is given, its extra_vsfullfrom replaces the item's value, even if
        // that bundle has no such key, in which case the stored value becomes null.
        if(bundle != null)
        {
            bundle1.putString("extra_vsfullfrom", bundle.getString("extra_vsfullfrom"));
        }
        return bundle1;
    }

    public static void start(Context context, VSCommonItem vscommonitem, Bundle bundle)
    {
        // A null item makes start a no-op, rather than launching a page with no extras.
        if(vscommonitem == null)
        {
            return;
        } else
        {
            context.startActivity(createIntent(context, buildExtras(vscommonitem, bundle)));
            return;
        }
    }

    private boolean hasMessageKey(Intent intent)
    {
        // getStringExtra gives null for an absent key, and TextUtils.isEmpty treats null as empty,
        // so an absent key and empty text both give false.
        return !TextUtils.isEmpty(intent.getStringExtra("message_key"));
    }

    // Starts the download right away when the extras ask for it.
    private void downloadDirectly(Bundle bundle)
    {
        if(bundle != null)
        {
            // Nothing happens unless extra_directly_download is true. buildExtras never writes
            // that key, so the caller must add it to the bundle.
            boolean flag = bundle.getBoolean("extra_directly_download");
            if(flag)
            {
                String s = bundle.getString("extra_objid");
                int i = bundle.getInt("extra_version_code");
                String s1 = bundle.getString("extra_download_url");
                String s2 = bundle.getString("extra_icon");
                String s3 = bundle.getString("extra_title");
                String s4 = bundle.getString("extra_size");
                int j = bundle.getInt("publish_type_api");
                int k = bundle.getInt("extra_allowToDownload");
                String s5 = bundle.getString("detail_download_position");
                // The item is rebuilt from the same keys that buildExtras writes, so the two
                // methods must keep their key names in step. Missing ints read as 0 and missing
                // strings as null.
                VSCommonItem vscommonitem = new VSCommonItem();
                vscommonitem.objid = s;
                vscommonitem.version_code = i;
                vscommonitem.download_url = s1;
                vscommonitem.icon = s2;
                vscommonitem.title = s3;
                vscommonitem.size = s4;
                vscommonitem.publish_type = j;
                vscommonitem.downloadType = k;
                vscommonitem.detailDownloadPosition = s5;
                DownloadHelper.getInstance().downloadItem(vscommonitem);
                return;
            }
        }
    }

    private void returnHome()
    {
        // HomeActivity is started only for launches that came from a message, and only after the
        // normal back handling in onBackPressed.
        if(fromMessage)
        {
            Intent intent = new Intent(this, HomeActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void initContentView()
    {
        setContentView(LayoutResources.common_fragment_layout);
    }

    @Override
    protected <T extends BasePresenter<?>> T createPresenter()
    {
        Bundle extras = getIntent().getExtras();
        // A missing bundle is rejected here because the detail URL, the direct download and the
        // presenter arguments all come from it.
        if(extras == null)
        {
            throw new NullPointerException("bundle must not be null!");
        }
        // The direct download starts before the presenter is built, every time createPresenter
        // runs with the flag set.
        downloadDirectly(extras);
        // The URL comes from the object id and the extra type, which buildExtras copied from the
        // item's extra_value.
        String s = ApiUrls.getAppUrlByType(extras.getString("extra_objid"), extras.getString("extra_ex_type"));
        ScreenshotItemFilter screenshotitemfilter = new ScreenshotItemFilter(getApplicationContext());
        return (T) (new DetailPresenterFactory()).setArguments(extras).setEnableRefresh(false).setEnableLoadMore(false).setUrl(s).setItemClass(VSCommonItem.class).setPostHandler(screenshotitemfilter).build();
    }

    @Override
    protected Fragment createFragment()
    {
        return new AppGameDetailHolder();
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        returnHome();
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        Intent intent = getIntent();
        // This requires the intent to carry extras. The loading path is the caller's source path
        // with P1 added by StatFiles.join.
        String s = intent.getExtras().getString("extra_vsfullfrom");
        s = StatFiles.join(s, "P1");
        showLoading(s);
        super.onCreate(bundle);
        EventLogger.reportPushMessage(this, getIntent());
        // This is read from the original intent, so it reflects how the activity was first
        // launched.
        fromMessage = hasMessageKey(getIntent());
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        System.gc();
    }
}
