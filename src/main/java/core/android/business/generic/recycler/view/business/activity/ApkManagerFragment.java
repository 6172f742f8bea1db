package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.contract.RecyclerPageView;
import core.android.business.generic.recycler.view.base.BaseTitlebarFragment;
import core.android.business.generic.recycler.view.base.PresenterProvider;
import core.android.business.view.titlebar.TitlebarViewCommon;

public class ApkManagerFragment extends BaseTitlebarFragment
        implements RecyclerPageView {
    protected final String tag = getClass().getSimpleName();
    ApkCleanPresenter presenter;
    private View cleanContainer;
    private View trashIcon;
    private View emptyPage;
    private TextView cleanTextView;
    private View headerView;
    private TitlebarViewCommon titleBar;
    private RecyclerView recyclerView;

    private void initViews(View rootView) {
        titleBar = (TitlebarViewCommon) rootView.findViewById(ViewIds.titlebar_view);
        titleBar.setupBackButton();
        titleBar.setupActionButton();
        titleBar.setTitle(StringIds.manager_apk_manager);
        cleanContainer = rootView.findViewById(ViewIds.cleanContainer);
        trashIcon = rootView.findViewById(ViewIds.trashIcon);
        emptyPage = rootView.findViewById(ViewIds.emptyPage);
        rootView.findViewById(ViewIds.goHomeButton).setOnClickListener(new GoHomeClickListener2(this));
        recyclerView = (RecyclerView) rootView.findViewById(ViewIds.recyclerView);
        titleBar.backView.setOnClickListener(new BackClickListener2(this));
        cleanTextView = (TextView) cleanContainer.findViewById(ViewIds.cleanTextView);
        cleanContainer.setOnClickListener(new CleanClickListener(this));
    }

    private void initPresenter() {
        if (getActivity() instanceof PresenterProvider) {
            presenter = (ApkCleanPresenter) ((PresenterProvider) getActivity()).getPresenter(0);
            presenter.attachView(this);
        }
        if (presenter == null) {
            throw new NullPointerException("mPresenter is not created!");
        }
    }


    @Override
    public Context getContext2() {
        return getActivity();
    }

    @Override
    public void setTitle(String title) {
        cleanTextView.setText("" + title);
    }

    @Override
    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public View getEmptyView() {
        return headerView;
    }

    @Override
    public void showEmpty() {
        if (trashIcon != null) {
            trashIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showContent() {
        if (emptyPage != null) {
            emptyPage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        if (cleanContainer != null) {
            cleanContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideLoading() {
        Toast.makeText(getContext2(), "SD Card is UnMounted", Toast.LENGTH_SHORT).show();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.fragment_apk_manager, container, false);
        headerView = inflater.inflate(LayoutResources.apk_manager_header, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.refresh();
        presenter = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        initPresenter();
    }

}
