/*
 * Click handler that opens this app's own listing in the market app, using the package name from
 * the fragment's context as the id.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.view.View;

import core.android.library.util.MarketUtils;

class RateAppClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    RateAppClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        MarketUtils.openInMarket(fragment.getContext(), fragment.getContext().getPackageName());
    }
}
