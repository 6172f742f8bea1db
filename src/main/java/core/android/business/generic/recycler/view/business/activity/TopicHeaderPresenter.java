/*
 * List presenter for a topic page that also fills the page header. Its constructor copies the icon
 * URL, title, subtitle and colour from the builder's argument bundle. onPresenterAttached hands
 * the view's header to the adapter and then pushes those values into the view through AvatarView.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import core.android.business.generic.recycler.contract.FooterView;
import core.android.business.generic.recycler.contract.HeaderView;
import core.android.business.generic.recycler.contract.AvatarView;
import core.android.business.generic.recycler.list2.HttpListPresenter;
import core.android.library.data.VSListData;

public class TopicHeaderPresenter extends HttpListPresenter<VSListData<?>>
        implements HeaderView, FooterView {
    private int color;

    private String iconUrl;

    private String title;

    private String subtitle;

    private TopicHeaderPresenter() {
    }

    TopicHeaderPresenter(TopicHeaderPresenterFactory builder) {
        super(builder);
        Bundle ext = builder.getArguments();
        iconUrl = ext.getString("extra_icon");
        title = ext.getString("extra_title");
        subtitle = ext.getString("extra_subtitle");

        // A missing colour leaves the field at 0, which Color treats as fully transparent; a
        // string parseColor rejects, such as "abc", gives gray instead.
        String colorStr = ext.getString("extra_color");
        if (colorStr != null) {
            try {
                color = Color.parseColor(colorStr);
            } catch (Exception e) {
                color = Color.GRAY;
            }
        }
    }

    @Override
    public void init(Context c) {
        super.init(c);
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected void onPresenterAttached() {
        super.onPresenterAttached();
        // A NullPointerException here, such as from a null view or adapter, is swallowed and can
        // leave the header partly filled.
        try {
            final AvatarView view = (AvatarView) getView();
            View headerView = view.getHeaderView();

            getAdapter().setHeaderView(headerView);
            // The cover is only loaded when an icon URL was given; colour, title and subtitle are
            // always pushed, and the fragment turns null texts into empty ones.
            if (iconUrl != null) {
                view.setName(iconUrl);
            }
            view.selectTab(color);
            view.setHint(title);
            view.setSubtitle(subtitle);
        } catch (NullPointerException ignored) {

        }
    }
}
