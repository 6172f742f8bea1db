/*
 * Shows a placeholder for an empty search result. The constructor inflates
 * item_search_no_result_view into this frame, then takes its TextView and puts the
 * search_no_result drawable above the text.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;

public class NoResultView extends FrameLayout {
    private TextView noResultTextView;

    public NoResultView(Context context) {
        super(context);
        initViews(context);
    }

    public static NoResultView create(Context context) {
        NoResultView view = new NoResultView(context);
        return view;
    }

    private void initViews(final Context context) {
        // Full width, with height wrapping the inflated content.
        setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        noResultTextView = (TextView) inflater.inflate(LayoutResources.item_search_no_result_view, this).findViewById(ViewIds.search_no_result_imageview);
        Drawable drawable = getResources().getDrawable(Drawables.search_no_result);
        // setCompoundDrawables draws with whatever bounds the drawable already has, so the bounds
        // are set to its minimum size first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        noResultTextView.setCompoundDrawables(null, drawable, null, null);
    }
}
