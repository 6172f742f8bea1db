/*
 * Home-screen title bar that uses menu and search drawables. It exposes the right icon, which
 * dispatches a jump on click, as searchView. applyHomeStyle runs after the base constructor has
 * found the icons it uses.
 */
package core.android.business.view.titlebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import core.android.business.Drawables;

public class TitlebarViewInMain extends TitlebarView {

    public View searchView;

    public TitlebarViewInMain(Context context) {
        super(context);
        applyHomeStyle();
    }

    public TitlebarViewInMain(Context context,
                              AttributeSet attrs) {
        super(context, attrs);
        applyHomeStyle();
    }

    public void applyHomeStyle() {
        searchView = rightIcon;
        setLeftImg(Drawables.titlebar_menu);
        setRightImg(Drawables.titlebar_search);
    }

}
