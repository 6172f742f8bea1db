package core.android.business.viewV2;

import android.view.View;

class IntroduceToggleListener
        implements View.OnClickListener {
    final IntroduceView view;

    IntroduceToggleListener(IntroduceView paramIntroduceView) {
        this.view = paramIntroduceView;
    }

    @Override
    public void onClick(View paramView) {
        if (IntroduceView.expanded) {
            this.view.collapse();
        } else {
            this.view.expand();
        }
    }
}
