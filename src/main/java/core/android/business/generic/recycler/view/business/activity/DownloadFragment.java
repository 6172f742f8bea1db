package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.contract.SettingsPresenter;
import core.android.business.generic.recycler.contract.SettingsView;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.view.titlebar.TitlebarViewCommon;

public class DownloadFragment extends TitlebarFragment implements
        SettingsView {
    private SettingsPresenter presenter;
    private RecyclerView recyclerView;
    private View emptyView;

    /**
     * 初始化所有控件
     */
    private void initViews(View view) {
        recyclerView = (RecyclerView) view.findViewById(ViewIds.recyclerView);
        emptyView = view.findViewById(ViewIds.emptyPage);
        View goHome = view.findViewById(ViewIds.goHomeButton);
        goHome.setOnClickListener(new GoHomeClickListener(this));
        setupViews(view);
    }

    private void setupViews(View view) {
        setTitlebar((TitlebarViewCommon) view.findViewById(ViewIds.titlebar));
        String title = getResources().getString(StringIds.download_manager);
        setBackgroundColor(getResources().getColor(ColorRes.theme));
        setTitle2(title);
        bindBackButton();
        hideTitlebar();
        showTitlebar();

    }

    private void attachPresenter() {
        if (getActivity() instanceof PresenterProvider) {
            PresenterProvider model = (PresenterProvider) getActivity();
            presenter = (SettingsPresenter) model.getPresenter(0);
            presenter.attachView(this);
        }
        if (presenter == null) {
            throw new NullPointerException("mPresenter is not created!");
        }
    }

    @Override
    public Context getContext2() {
        return this.getActivity();
    }

    @Override
    public Context getAppContext() {
        return this.getActivity().getApplicationContext();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void showEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideEmpty() {
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutResources.download_fragment, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        attachPresenter();
    }
}
