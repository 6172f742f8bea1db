package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

public class AppDetailInfoView
        extends FrameLayout
        implements TagAware {
    TextView versionView;
    TextView updateView;
    TextView requiredView;
    TextView developerView;

    public AppDetailInfoView(Context paramContext) {
        super(paramContext);
        LayoutInflater.from(paramContext).inflate(LayoutResources.appgame_detail_moreinfo, this);
        this.versionView = ((TextView) findViewById(ViewIds.detail_version));
        this.updateView = ((TextView) findViewById(ViewIds.detail_update));
        this.requiredView = ((TextView) findViewById(ViewIds.detail_required));
        this.developerView = ((TextView) findViewById(ViewIds.detail_developer));
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2, 17));
    }

    public static AppDetailInfoView create(Context paramContext) {
        return new AppDetailInfoView(paramContext);
    }

    private void setInfo(TextView paramTextView, int paramInt, String paramString) {
        String str = paramString == null || paramString.equals("null") ? "" : paramString;
        paramTextView.setText(getResources().getString(paramInt, str));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object paramObject) {
        VSCommonItem localVSCommonItem = (VSCommonItem) paramObject;
        setInfo(this.versionView, StringIds.app_info_version, localVSCommonItem.version_name);
        setInfo(this.updateView, StringIds.app_info_update, localVSCommonItem.create_time);
        if (TextUtils.isEmpty(localVSCommonItem.extra_value)) {
            localVSCommonItem.extra_value = getResources().getString(StringIds.app_detail_info_requires);
        }
        setInfo(this.requiredView, StringIds.appgame_detail_minSDK, localVSCommonItem.extra_value);
        setInfo(this.developerView, StringIds.app_info_developer, localVSCommonItem.title);
    }

    @Override
    public void setTags(Object paramObject) {
    }
}
