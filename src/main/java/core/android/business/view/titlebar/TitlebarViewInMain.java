package core.android.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;

import core.android.business.Drawables;

public class TitlebarViewInMain extends TitlebarView {

    public TitlebarViewInMain(Context context) {
        super(context);
        initView();
    }

    public TitlebarViewInMain(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLeftImg(Drawables.titlebar_menu);
        setRightImg(Drawables.titlebar_search);
    }

}
