/*
 * Inflates an app-detail "more info" layout and fills its four text views from a VSCommonItem
 * passed in through the TagAware callbacks. applyTagInfo sends each field through setInfo, which
 * formats the value into a string resource. refresh and setTags do nothing here, so applyTagInfo
 * is the only call that changes what the view shows.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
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
    /**
     * These four views are looked up once in the constructor from the inflated layout, and only
     * applyTagInfo writes to them.
     */
    TextView versionView;
    TextView updateView;
    TextView requiredView;
    TextView developerView;

    public AppDetailInfoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutResources.appgame_detail_moreinfo, this);
        this.versionView = ((TextView) findViewById(ViewIds.detail_version));
        this.updateView = ((TextView) findViewById(ViewIds.detail_update));
        this.requiredView = ((TextView) findViewById(ViewIds.detail_required));
        this.developerView = ((TextView) findViewById(ViewIds.detail_developer));
        // The view fills its parent's width, wraps its content's height and is centred inside a
        // FrameLayout parent.
        setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static AppDetailInfoView create(Context context) {
        return new AppDetailInfoView(context);
    }

    /**
     * Both a null value and the literal text "null" become an empty argument, so the label still
     * shows its format text with a blank value instead of the word null.
     */
    private void setInfo(TextView view, int formatId, String value) {
        String text = value == null || value.equals("null") ? "" : value;
        view.setText(getResources().getString(formatId, text));
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        setInfo(this.versionView, StringIds.app_info_version, item.version_name);
        setInfo(this.updateView, StringIds.app_info_update, item.create_time);
        // An empty or null extra_value is replaced with the default requirement text and written
        // back into the item itself, so the item still holds that text after this call returns.
        if (TextUtils.isEmpty(item.extra_value)) {
            item.extra_value = getResources().getString(StringIds.app_detail_info_requires);
        }
        setInfo(this.requiredView, StringIds.appgame_detail_minSDK, item.extra_value);
        setInfo(this.developerView, StringIds.app_info_developer, item.title);
    }

    @Override
    public void setTags(Object tagInfo) {
    }
}
