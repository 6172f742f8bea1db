/*
 * Shows two fixed feature tiles, each a frame holding a background image and a title, all inflated
 * from one layout. The constructors build and cache the tile views. setTags stores the first two
 * child items of a VSCommonItem on the tile frames, and applyTagInfo copies their titles into the
 * text views. create wires one click listener to both frames, so a handler can read
 * the tapped frame's tag.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

public class BestSelectModuleView extends FrameLayout implements
		TagAware {

	/**
	 * Index 0 and 1 match the layout's feature_1 and feature_2 frames; initViews fills all three
	 * arrays in step, and each always holds exactly two entries.
	 */
	private FrameLayout[] featureLayouts = null;
	private ImageView[] featureImages = null;
	private TextView[] featureTitles = null;

	public BestSelectModuleView(Context context) {
		super(context);
		initViews();
	}

	public BestSelectModuleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public static BestSelectModuleView create(Context context,
			OnClickListener listener) {
		BestSelectModuleView view = new BestSelectModuleView(context);
		// initViews has already filled the array by this point, so both frames always get the same
		// listener.
		for (int n = 0; view.featureLayouts != null
				&& n < view.featureLayouts.length; n++) {
			view.featureLayouts[n].setOnClickListener(listener);
		}
		return view;
	}

	private void initViews() {
		// Passing this as the root attaches the inflated views directly to this frame, which is
		// why the findViewById calls below can find them.
		LayoutInflater.from(getContext()).inflate(LayoutResources.item_bestselect_module_view, this);
		setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.WRAP_CONTENT));
		featureLayouts = new FrameLayout[2];
		featureImages = new ImageView[2];
		featureTitles = new TextView[2];
		featureLayouts[0] = (FrameLayout) findViewById(ViewIds.feature_1);
		featureLayouts[1] = (FrameLayout) findViewById(ViewIds.feature_2);
		// Both tiles use the same child ids, so each lookup is scoped to its own frame rather than
		// to the whole view.
		featureImages[0] = (ImageView) featureLayouts[0]
				.findViewById(ViewIds.category_feature_background);
		featureImages[1] = (ImageView) featureLayouts[1]
				.findViewById(ViewIds.category_feature_background);
		featureImages[0].setScaleType(ImageView.ScaleType.FIT_XY);
		featureImages[1].setScaleType(ImageView.ScaleType.FIT_XY);
		featureImages[0].setImageResource(Drawables.feature_1);
		featureImages[1].setImageResource(Drawables.feature_2);
		featureTitles[0] = (TextView) featureLayouts[0].findViewById(ViewIds.category_feature_title);
		featureTitles[1] = (TextView) featureLayouts[1].findViewById(ViewIds.category_feature_title);
	}

	@Override
	public void refresh() {
		
	}

	@Override
	public void applyTagInfo(Object tag) {
		final VSCommonItem item = (VSCommonItem) tag;
		// Only the first two child items are used. A null tag, a null items array or fewer items
		// leaves the remaining titles unchanged; for example, one item sets only the first title.
		for (int n = 0; item != null && item.items != null
				&& n < item.items.length && n < 2; n++) {
			featureTitles[n].setText(item.items[n].title);
		}
	}

	@Override
	public void setTags(Object tags) {
		final VSCommonItem item = (VSCommonItem) tags;
		for (int n = 0; item != null && item.items != null
				&& n < item.items.length && n < 2; n++) {
			// The child item is stored under the tag_info key, so a click handler can recover
			// which item's tile was tapped.
			featureLayouts[n].setTag(ViewIds.tag_info, item.items[n]);
		}
	}

}
