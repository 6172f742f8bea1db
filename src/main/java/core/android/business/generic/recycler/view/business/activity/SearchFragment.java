/*
 * Search screen fragment that shows the search box, a drop-down of query suggestions, saved
 * history rows, a recommendation grid and an optional ad. It takes its presenter from the hosting
 * activity, index 0 of a PresenterProvider, and acts as that presenter's view. The presenter
 * pushes history, grid items and suggestions in, and the listener classes turn user input back
 * into presenter calls. onCreateView builds the drop-down window, then onViewCreated finds views,
 * binds the presenter, binds listeners and applies the hint argument, in that order.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.android.business.Dimens;
import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.adsV5.ZAdView;
import core.android.business.data.HighlightItem;
import core.android.business.generic.recycler.contract.ListDataView;
import core.android.business.generic.recycler.contract.SearchView;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.generic.recycler.view.base.BaseTitlebarFragment;
import core.android.business.generic.recycler.view.business.dropdown.DropDownCallback;
import core.android.business.generic.recycler.view.business.dropdown.DropDownWindow;
import core.android.business.preference.VSPref;
import core.android.business.view.titlebar.SearchTitleBar;
import core.android.business.viewV2.RecommendationView;
import core.android.library.data.VSCommonItem;

import java.util.List;

public class SearchFragment extends BaseTitlebarFragment implements ListDataView, DropDownCallback {

    protected final String logTag = this.getClass().getSimpleName();
    /**
     * Set in initPresenter, which throws if it stays null; onResume and every listener call go
     * through it.
     */
    SearchView presenter;
    private View clearAllButton;
    private View historyContainer;
    private LinearLayout historyItemContainer;
    /**
     * One shared instance serves the clear-all button and every history row's delete view, which
     * it tells apart by view id.
     */
    private View.OnClickListener historyClickListener = new HistoryClickListener(this);
    private SearchTitleBar searchTitleBar;
    private View maskView;
    private RecommendationView recommendView;
    EditText searchText;
    private DropDownWindow historyAdapter;
    private ViewGroup adsContainer;
    /**
     * Created only in hideLoading when the ADS_IS_SHOW preference is true; AdClosedListener hides
     * it and onDestroy clears it.
     */
    ZAdView adView;

    public SearchFragment() {
    }

    /**
     * Stores the hint under search_hint; applyHintArgument reads it back once searchText exists,
     * since setSearchHint needs that view.
     */
    public static SearchFragment newInstance(String hint) {
        SearchFragment fragment = new SearchFragment();
        Bundle args = new Bundle();
        args.putString("search_hint", hint);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before initPresenter, because bindView calls back into setNames and setItemGrid,
     * which use the views found here.
     */
    private void initViews(View view) {
        clearAllButton = view.findViewById(ViewIds.clearAllHistoriesButton);
        historyContainer = view.findViewById(ViewIds.historyContainer);
        historyItemContainer = (LinearLayout) view.findViewById(ViewIds.historyItemContainer);
        searchTitleBar = (SearchTitleBar) view.findViewById(ViewIds.titleBar);
        maskView = view.findViewById(ViewIds.mask);
        recommendView = (RecommendationView) view.findViewById(ViewIds.recmdview);
        adsContainer = (ViewGroup) view.findViewById(ViewIds.ads_container);
        // 返回键
        searchTitleBar.getBackButton().setOnClickListener(new BackClickListener(this));
        // 下载箭头
        searchTitleBar.getDownloadButtonWithBadgeView().setOnClickListener(new DownloadClickListener(this));
        //获取输入框对象
        searchText = searchTitleBar.getSearchText();
        //监听输入框内容的改变
        searchText.addTextChangedListener(new SearchTextWatcher(this));
        //重写键盘回车键响应方法
        searchText.setOnEditorActionListener(new SearchEditorActionListener(this));
        //点击搜索界面空白处，执行的操作
        maskView.setOnClickListener(new MaskClickListener(this));
    }

    private void applyHintArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            String hint = bundle.getString("search_hint");
            if (!TextUtils.isEmpty(hint)) {
                setSearchHint(hint);
            }
        }
    }

    private void bindListeners() {
        clearAllButton.setOnClickListener(historyClickListener);
        if (recommendView.getChangeRecommend() != null) {
            recommendView.getChangeRecommend().setOnClickListener(new ChangeRecommendListener(this));
        }
    }

    /**
     * 从宿主activity获取presenter并绑定当前界面
     */
    private void initPresenter() {
        FragmentActivity activity = getActivity();
        // The presenter at index 0 of the host is taken as the SearchView; bindView at once fills
        // this fragment with history, grid and ad.
        if (activity != null && activity instanceof PresenterProvider) {
            presenter = (SearchView) ((PresenterProvider) getActivity()).getPresenter(0);
            presenter.bindView(SearchFragment.this);
        }
        // Fails at once when the host is not a PresenterProvider, since later calls all go through
        // presenter.
        if (presenter == null) {
            throw new NullPointerException("mPresenter is not created!");
        }
    }

    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void showItems(String query, List<VSCommonItem> items) {
        // Results arrive asynchronously, so they are shown only while their query still matches
        // the box text; TextUtils.equals compares by characters. An empty list updates the
        // drop-down without opening it.
        if (TextUtils.equals(query, searchText.getText())) {
            historyAdapter.setItems(items);
            if (null != items && !items.isEmpty()) {
                historyAdapter.show(searchTitleBar, searchTitleBar.getWidth());
            }
        }
    }

    @Override
    public void setNames(List<String> histories) {
        // The rows are rebuilt from scratch on each call; histories must not be null, since
        // isEmpty is called on it directly.
        historyItemContainer.removeAllViews();
        if (histories.isEmpty()) {
            historyContainer.setVisibility(View.GONE);
        } else {
            historyContainer.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(getContext2());
            for (String title : histories) {
                View itemView = inflater.inflate(LayoutResources.search_history_item, null);
                TextView titleView = (TextView) itemView.findViewById(ViewIds.key);
                titleView.setText(title);
                //删除selectedNames中对应位置的数据
                View deleteView = itemView.findViewById(ViewIds.deleteView);
                // The title is stored as a tag for HistoryClickListener to read back, and a tap on
                // the row itself runs that title again as a search.
                deleteView.setTag(title);
                deleteView.setOnClickListener(historyClickListener);
                historyItemContainer.addView(itemView);
                itemView.setOnClickListener(new HistoryItemClickListener(this, title));
            }
        }
    }

    //获取推荐软件种类及顺序
    @Override
    public void setItemGrid(HighlightItem[][] highlightItems) {
        recommendView.setItemGrid(highlightItems);
    }

    @Override
    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    public void setSearchHint(String hint) {
        if (hint == null) {
            hint = "";
        }
        searchText.setHint(hint);
    }

    @Override
    public void showLoading() {
        // Only dismisses the drop-down; onPause calls it, and so does the presenter when the text
        // is shorter than two characters.
        if (historyAdapter.isShowing()) {
            historyAdapter.dismiss();
        }
    }

    @Override
    public void hideLoading() {
        Context context = getContext();
        // Called from the presenter's refreshUi on bindView; the ad is added only when the
        // ADS_IS_SHOW preference is true.
        if (VSPref.getBoolean(context, "ADS_IS_SHOW")) {
            adView = new ZAdView(context);
            adView.setPadding(0, getResources().getDimensionPixelSize(Dimens.margin_10dp), 0, 0);
            adView.loadAdView(2);
            adView.setOnClosedListener(new AdClosedListener(this));
            adsContainer.addView(adView);
        }
    }

    @Override
    public void onShow() {
        if (maskView != null) {
            maskView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHide() {
        if (maskView != null) {
            maskView.setVisibility(View.GONE);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        historyAdapter = new DropDownWindow(this);
        return inflater.inflate(LayoutResources.search_fragment, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the container's children and then its reference; the ad view is cleared only if
        // one was created.
        if (adsContainer != null) {
            adsContainer.removeAllViews();
            adsContainer = null;
        }
        if (adView != null) {
            adView.clearAd();
            adView = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        showLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Asks for suggestions for the current text again on return; presenter is non-null here,
        // or initPresenter would have thrown.
        presenter.showHint(searchText.getText().toString().trim());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenter();
        bindListeners();
        applyHintArgument();
    }
}
