package core.android.business.viewV2;

import android.view.View;
import android.widget.TextView;

import core.android.business.data.HighlightItem;
import core.android.business.generic.viewhelper.JumpDispatcher;
import core.android.library.data.VSCommonItem;
import core.android.library.image.VSImageView;
import core.android.library.stats.EventLogger;

/**
 * Click handler for the cells of a recommendation view. It logs one event for image taps and
 * another for text taps, then opens the tapped entry through JumpDispatcher.
 */
class RecommendationClickListener implements View.OnClickListener {
    final RecommendationView view;

    RecommendationClickListener(RecommendationView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof VSImageView) {
            EventLogger.logEvent(view.getContext(), "S000D3", null);
        } else if (v instanceof TextView) {
            EventLogger.logEvent(view.getContext(), "S000D4", null);
        }
        if (view.data != null) {
            // The view id encodes the cell, with tens as the row and units as the column, so id 12
            // picks data[1][2]; one digit allows at most ten columns.
            int id = v.getId();
            int index1 = id / 10;
            int index2 = id % 10;
            HighlightItem item = view.data[index1][index2];
            // The entry's jumpItem is the target when present, otherwise the entry itself.
            JumpDispatcher.dispatchJump(
                    item.jump_css,
                    view.getContext(),
                    item.jumpItem != null ? item.jumpItem : (VSCommonItem) item,
                    null
            );
        }
    }
}
