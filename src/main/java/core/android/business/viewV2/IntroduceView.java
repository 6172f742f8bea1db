/*
 * Shows an app's HTML description that the user can fold and unfold. A tap on the toggle row goes
 * to IntroduceToggleListener, which calls collapse or expand, and those methods set the line
 * limit, the arrow icon and the expanded flag together. The view starts collapsed because the
 * constructor calls collapse, and applyTagInfo only replaces the text.
 */
package core.android.business.viewV2;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.library.data.VSCommonItem;

public class IntroduceView
        extends FrameLayout
        implements TagAware {
    /**
     * The field starts true, but the constructor's call to collapse sets it to false before the
     * view is first used.
     */
    boolean expanded = true;
    private TextView description;
    private RelativeLayout toggleLayout;
    private ImageView arrow;
    private View.OnClickListener toggleListener;

    public IntroduceView(Context context) {
        super(context);
        this.toggleListener = new IntroduceToggleListener(this);
        LayoutInflater.from(context).inflate(LayoutResources.appgame_detail_introduce, this);
        this.description = ((TextView) findViewById(ViewIds.appgame_introduce));
        this.toggleLayout = ((RelativeLayout) findViewById(ViewIds.appgame_detail_introduce_layout));
        this.toggleLayout.setOnClickListener(this.toggleListener);
        this.arrow = ((ImageView) findViewById(ViewIds.more_item_id));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Adds a 1dp margin above and below this view inside its FrameLayout parent.
        params.bottomMargin = getResources().getDimensionPixelSize(Dimens.margin_1dp);
        params.topMargin = getResources().getDimensionPixelSize(Dimens.margin_1dp);
        setLayoutParams(params);
        collapse();
    }

    public static IntroduceView create(Context context) {
        return new IntroduceView(context);
    }

    final void collapse() {
        // Collapsed shows at most 4 lines and ends with an ellipsis. valueOf("END") is
        // TruncateAt.END.
        this.description.setMaxLines(4);
        this.description.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        this.arrow.setImageResource(Drawables.ic_arrow_down);
        expanded = false;
    }

    final void expand() {
        // Expanding raises the limit to 100 lines. The END ellipsis stays in place, so text longer
        // than 100 lines is still cut off.
        this.description.setMaxLines(100);
        this.arrow.setImageResource(Drawables.ic_arrow_up);
        expanded = true;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void applyTagInfo(Object tagInfo) {
        VSCommonItem item = (VSCommonItem) tagInfo;
        // A null description leaves the previous text in place. Otherwise the text is parsed as
        // HTML before it is shown.
        if (item.description != null) {
            this.description.setText(Html.fromHtml(item.description));
        }
    }

    @Override
    public void setTags(Object tagInfo) {
    }
}
