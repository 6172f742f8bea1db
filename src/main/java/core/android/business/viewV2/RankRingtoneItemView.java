/*
 * Row for a ranked ringtone. It inflates its layout and shows the title plus "extra_value | size"
 * info. It mirrors the download state on its download button. When the bound item is a PlayItem,
 * the icon becomes a loading or playing indicator. Row clicks go through ItemClickListener with
 * the given OnItemClickListener, while the factory wires a separate listener to the download
 * button. refresh and every media-state change stop any running animation first, so a reused row
 * never keeps an earlier item's spin or frame animation.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.AnimRes;
import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.list.OnItemClickListener;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.player.PlayItem;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.library.data.VSCommonItem;

public class RankRingtoneItemView extends FrameLayout implements TagAware {
    public ImageView iconView;
    public CircleDownloadBtn downloadBtn;
    public TextView titleText;
    public TextView infoText;
    private final String simpleName = getClass().getSimpleName();
    private LinearInterpolator interpolator = new LinearInterpolator();

    public RankRingtoneItemView(Context context, final OnItemClickListener l) {
        super(context);
        LayoutInflater.from(context).inflate(LayoutResources.item_rank_ringtone, this);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        titleText = (TextView) findViewById(ViewIds.titleTextView);
        iconView = (ImageView) findViewById(ViewIds.iconVSImageView);
        infoText = (TextView) findViewById(ViewIds.infoTextView);
        downloadBtn = (CircleDownloadBtn) findViewById(ViewIds.download_item_id);
        setOnClickListener(new ItemClickListener(this, l));
    }

    public static RankRingtoneItemView create(Context context, OnClickListener onDownloadClickListener,
                                              final OnItemClickListener listener) {
        RankRingtoneItemView view = new RankRingtoneItemView(context, listener);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        view.downloadBtn.setOnClickListener(onDownloadClickListener);
        return view;
    }

    /**
     * Spins the view endlessly around its own centre at constant speed, one full turn per time
     * milliseconds; a null view is ignored.
     */
    private void startRotation(ImageView v, long time) {
        if (v != null) {
            RotateAnimation ra = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setInterpolator(interpolator);
            ra.setDuration(time);
            ra.setRepeatCount(Animation.INFINITE);
            v.startAnimation(ra);
        }
    }

    /**
     * Both kinds must be stopped: the rotation runs on the view, while the loading frames run in
     * the drawable.
     */
    private void stopAnimation() {
        Animation an = iconView.getAnimation();
        if (an != null) {
            an.cancel();
        }
        Drawable d = iconView.getDrawable();
        if (d != null && d instanceof AnimationDrawable) {
            ((AnimationDrawable) d).stop();
        }
    }

    private void setupMediaState(PlayItem ringtoneItem) {
        int state = ringtoneItem.getState();
        stopAnimation();
        // 1: loading, 2: playing
        if (state == 1) {
            // The loading resource must be an animation-list, because the drawable is cast to
            // AnimationDrawable and started.
            iconView.setImageResource(AnimRes.ringtone_load_anim);
            AnimationDrawable d = (AnimationDrawable) iconView.getDrawable();
            d.start();
        } else if (state == 2) {
            // Playing shows the play image turning once every 2000 ms; any other state shows it
            // still.
            iconView.setImageResource(Drawables.ringtone_play);
            startRotation(iconView, 2000);
        } else {
            iconView.setImageResource(Drawables.ringtone_play);
        }
    }

    @Override
    public void refresh() {
        stopAnimation();
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        titleText.setText(item.title);
        infoText.setText(item.extra_value + " | " + item.size);

        // Items that are not PlayItem leave the icon as the row already had it.
        if (item instanceof PlayItem) {
            setupMediaState((PlayItem) item);
        }
        downloadBtn.setDownloadState(item.downloadState);
    }

    @Override
    public void setTags(Object tags) {
        // Only the download button gets the tag, for its click handler to read the item.
        downloadBtn.setTag(ViewIds.tag_info, tags);
    }
}
