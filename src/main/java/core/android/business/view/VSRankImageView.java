/*
 * FrameLayout that stacks a rank badge, hidden at first and stretched with FIT_XY, beneath an
 * avatar image. Both views are public so callers can show the badge and load the avatar.
 */
package core.android.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import core.android.business.ViewIds;
import core.android.library.image.VSImageView;

public class VSRankImageView extends FrameLayout
{
	public VSImageView avatarImage;
	public ImageView	rankBadge;

	public VSRankImageView(Context context)
	{
		super(context);
		initViews(context);
	}

	public VSRankImageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	private void initViews(Context context)
	{
		rankBadge = new ImageView(context);
		rankBadge.setId(ViewIds.rank_badge_imageview);
		rankBadge.setVisibility(GONE);
		rankBadge.setScaleType(ImageView.ScaleType.FIT_XY);
		// FrameLayout draws later children on top, so the avatar added next covers the badge
		// wherever they overlap.
		addView(rankBadge);

		avatarImage = new VSImageView(context);
		addView(avatarImage);
	}
}
