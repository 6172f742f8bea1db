/*
 * Title bar variant with a centred text title. After the base constructor, it sets the back and
 * search drawables and inflates a title layout without attaching it. It then adds the title
 * TextView found in that layout to the middle container, where the setTitle overloads update it.
 */
package core.android.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;

public class TitlebarViewCommon extends TitlebarView {

    public TextView titleView;

    public TitlebarViewCommon(Context context) {
        super(context);
        initView();
    }

    public TitlebarViewCommon(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLeftImg(Drawables.back_onclick);
        setRightImg(Drawables.titlebar_search);

        View view = LayoutInflater.from(getContext()).
                inflate(LayoutResources.titlebar_common_title_view, this, false);

        titleView = (TextView) view.findViewById(ViewIds.titlebar_common_title_view_title);
        setMidContainerView(titleView);
    }

    public void setTitle(int resid) {
        titleView.setText(resid);
    }

    public void setTitle(String str) {
        titleView.setText(str);
    }
}
