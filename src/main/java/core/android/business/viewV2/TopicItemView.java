package core.android.business.viewV2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.ColorRes;
import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;

public class TopicItemView
        extends FrameLayout
        implements TagAware {
    public VSImageView image;
    public TextView title;
    public TextView info;
    public TextView date;
    public ImageView collectButton;

    public TopicItemView(Context paramContext) {
        super(paramContext);
        LayoutInflater.from(paramContext).inflate(LayoutResources.item_topic_common, this);
        this.image = ((VSImageView) findViewById(ViewIds.topicVSImageView));
        this.image.setRatio(2.571355F);
        this.title = ((TextView) findViewById(ViewIds.topicTitleTextView));
        this.info = ((TextView) findViewById(ViewIds.topicInfoTextView));
        this.date = ((TextView) findViewById(ViewIds.topicDateTextView));
        this.collectButton = ((ImageView) findViewById(ViewIds.collect));
        this.collectButton.setColorFilter(getResources().getColor(ColorRes.theme));
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-1, -2, 17);
        localLayoutParams.bottomMargin = getResources().getDimensionPixelSize(Dimens.margin_10dp);
        setLayoutParams(localLayoutParams);
    }

    public static TopicItemView create(Context paramContext, View.OnClickListener paramOnClickListener) {
        TopicItemView localTopicItemView = new TopicItemView(paramContext);
        localTopicItemView.setOnClickListener(paramOnClickListener);
        return localTopicItemView;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object paramObject) {
        VSCommonItem localVSCommonItem = (VSCommonItem) paramObject;
        this.title.setText(localVSCommonItem.title);
        this.image.loadImage(localVSCommonItem.picture);
        this.info.setText(localVSCommonItem.description);
        this.date.setText(localVSCommonItem.create_time);
    }

    @Override
    public void setTags(Object paramObject) {
        setTag(ViewIds.tag_info, paramObject);
        this.collectButton.setOnClickListener(new CollectClickListener(this, paramObject));
    }
}
