/*
 * Base fragment that holds an optional title bar set through setTitlebar. It forwards colour,
 * title, show, hide and back-button setup to that bar, and each call does nothing while no bar is
 * set. Subclasses must supply their own view, because onCreateView here always throws.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.generic.recycler.view.base.BaseTitlebarFragment;
import core.android.business.view.titlebar.TitlebarViewCommon;

public class TitlebarFragment extends BaseTitlebarFragment {
	private TitlebarViewCommon titlebar;

    public void setBackgroundColor(int color) {
        if (titlebar!=null) {
            titlebar.setBackgroundColor(color);
            return;
        }
    }

    public void setTitlebar(TitlebarViewCommon titlebar) {
		this.titlebar = titlebar;
	}

    public void setTitle2(String title){
        if (titlebar!=null){
            titlebar.setTitle(title);
        }
    }

	public TitlebarViewCommon getTitlebar() {
		return titlebar;
	}

	public void showTitlebar() {
		if (titlebar != null) {
			titlebar.show();
		}
	}

	public void hideTitlebar() {
		if (titlebar != null) {
			titlebar.hide();
		}
	}

	public void bindBackButton() {
		if (titlebar != null) {
			// Reads the title bar's backButton field directly, so that field must be non-null once
			// a title bar is set.
			titlebar.backButton.setOnClickListener(new FinishOnClickListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
		throw new UnsupportedOperationException(
				"onCreateView must be overriden");
	}
}
