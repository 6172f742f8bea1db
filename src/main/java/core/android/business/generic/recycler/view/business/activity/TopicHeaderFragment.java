/*
 * Topic page fragment whose recycler list has a separate header holding a cover image, description
 * and collect button, beneath a title bar that fades in as the list scrolls. onCreate reads the
 * title bar height and onCreateView inflates both the page and the header. initViews then hides
 * the title and toolbar background and wires the header views, which requires headerView to exist
 * already. A layout callback measures the cover and sets scrollThreshold, and onActivityCreated
 * attaches HeaderScrollListener to the recycler. A presenter fills the header through the
 * AvatarView methods, which load the cover, colour the toolbar and set the texts.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.contract.AvatarView;
import core.android.business.generic.recycler.view.base.BaseRecyclerItemView;
import core.android.business.view.RatioImageView;
import core.android.library.recycleview.base.StateRecyclerView;
import core.android.library.recycleview.base.scroll.ScrollViewCallbacks;
import core.android.library.util.LayoutListener;

public class TopicHeaderFragment extends BaseRecyclerItemView
		implements AvatarView {
	private int bgColor = Color.BLACK;

	private View headerView;

    ImageView collectButton;

    View toolbarBg;

    RatioImageView coverImage;

    private TextView descriptionView;

    TextView titleView;

    /**
     * -1 means the cover has not been measured yet; HeaderScrollListener ignores scrolling until
     * HeaderLayoutListener replaces it.
     */
    int scrollThreshold = -1;

    /**
     * Pixel height of the title bar, read from resources in onCreate and used for both the
     * threshold and the toolbar's minimum height.
     */
    int titleBarHeight;

    int coverHeight;

    /**
     * Loads the given URL into the cover image with Glide; the fragment must be attached, because
     * getActivity is passed in.
     */
    @Override
	public void setName(String url) {// 封面图

        Glide.with(getActivity()).load(url).into(coverImage);
	}

	@Override
	public void selectTab(int c) {
		// Keeps the colour and paints the toolbar background with it, so initViews must already
		// have found toolbarBg.
		bgColor = c;
        toolbarBg.setBackgroundColor(bgColor);
	}

	@Override
	public void setHint(String s) {// 标题
		// A null title becomes an empty one, and nothing is set if the title view has not been
		// found yet.
		if (s == null) {
			s = "";
		}
		if (titleView != null) {
			titleView.setText("" + s);
		}
	}

	@Override
	public View getHeaderView() {
		return headerView;
	}

	@Override
	public void setSubtitle(String s) {// 话题描述
		if (s == null) {
			s = "";
		}
		if (descriptionView != null) {
			descriptionView.setText("" + s);
		}
	}

	@Override
	protected void initViews(View v) {
		super.initViews(v);

		// 标题
        titleView = (TextView) v.findViewById(ViewIds.titleTextView);
		// Title and toolbar background start fully transparent; HeaderScrollListener fades them in
		// once the list scrolls past scrollThreshold.
		com.nineoldandroids.view.ViewHelper.setAlpha(titleView, 0);

		// bar框
        toolbarBg = v.findViewById(ViewIds.toolbarBG);
		com.nineoldandroids.view.ViewHelper.setAlpha(toolbarBg, 0);

		// 返回键
        v.findViewById(ViewIds.titleBackButton).setOnClickListener(new BackButtonClickListener(this));
        initHeaderViews();
	}

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        StateRecyclerView recyclerView = (StateRecyclerView) getRecyclerView();
        if (recyclerView != null) {
            // Removing before adding keeps the listener registered only once if this runs again
            // for the same recycler.
            recyclerView.removeScrollViewCallbacks(scrollListener);
            recyclerView.addScrollViewCallbacks(scrollListener);
        }
    }

    private ScrollViewCallbacks scrollListener = new HeaderScrollListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setDragDistance(100);
        titleBarHeight = getResources().getDimensionPixelSize(Dimens.title_bar_height);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.topic_fragment1, container, false);
        // The header is inflated here but not attached to the page; the presenter hands it to the
        // list adapter through getHeaderView.
        headerView = inflater.inflate(LayoutResources.topic_header_layout2, container, false);
        return view;
    }

    private void initHeaderViews() {

        coverImage = (RatioImageView) headerView.findViewById(ViewIds.image);

        collectButton = (ImageView) headerView.findViewById(ViewIds.collectButton);
        // 跳转点击事件
        collectButton.setOnClickListener(new CollectClickListener(this));

        descriptionView = (TextView) headerView.findViewById(ViewIds.descriptionTextView);

        // 封面图布局完成后计算高度
        LayoutListener.runOnGlobalLayout(coverImage, new HeaderLayoutListener(this));
    }

}
