/*
 * Inflates a topic card and fills its picture, title, description and date from a VSCommonItem.
 * setTags stores the item as the card's tag for the click listener given to create, and it gives
 * the collect button its own listener for that item. applyTagInfo only changes what the card
 * shows.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.view.Gravity;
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

    public TopicItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutResources.item_topic_common, this);
        this.image = ((VSImageView) findViewById(ViewIds.topicVSImageView));
        // The image keeps a fixed width-to-height ratio set by VSImageView.setRatio.
        this.image.setRatio(2.571355F);
        this.title = ((TextView) findViewById(ViewIds.topicTitleTextView));
        this.info = ((TextView) findViewById(ViewIds.topicInfoTextView));
        this.date = ((TextView) findViewById(ViewIds.topicDateTextView));
        this.collectButton = ((ImageView) findViewById(ViewIds.collect));
        // The collect icon is tinted with the theme colour through a colour filter.
        this.collectButton.setColorFilter(getResources().getColor(ColorRes.theme));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        // The card fills its parent's width, wraps its height and has a 10dp gap below it.
        params.bottomMargin = getResources().getDimensionPixelSize(Dimens.margin_10dp);
        setLayoutParams(params);
    }

    public static TopicItemView create(Context context, View.OnClickListener listener) {
        TopicItemView view = new TopicItemView(context);
        view.setOnClickListener(listener);
        return view;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        this.title.setText(item.title);
        this.image.loadImage(item.picture);
        this.info.setText(item.description);
        this.date.setText(item.create_time);
    }

    @Override
    public void setTags(Object tagInfo) {
        setTag(ViewIds.tag_info, tagInfo);
        // A new listener is made on each bind, so the collect button always acts on the item bound
        // most recently.
        this.collectButton.setOnClickListener(new CollectClickListener(this, tagInfo));
    }
}
