/*
 * Builds the about screen. onViewCreated looks up the version text, check button and titlebar in
 * the inflated layout, fills in the version string from the package's version name, and sets the
 * titlebar to show a back button and no action buttons. When the hosting activity was opened with
 * the matching source extra, it also reports a stats event. Each later step in onViewCreated reads
 * fields that initViews fills.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.view.titlebar.TitlebarViewCommon;
import core.android.library.stats.StatFiles;
import core.android.library.util.PackageUtils;

public class AboutFragment extends TitlebarFragment {
	private TextView versionText;
	private TextView webLink;
	private TextView checkButton;
	private String tag = AboutActivity.class.getSimpleName();


	/**
	 * Reads the hosting activity's intent, so it only works while the fragment is attached. The
	 * event, carrying the object id extra, is sent only when the source extra equals "A8"; a
	 * missing extra sends nothing.
	 */
	private void reportFromA8() {
		Intent intent = getActivity().getIntent();
		String vsFullFrom = intent.getStringExtra("extra_vsfullfrom");
		if ("A8".equals(vsFullFrom)) {
			StatFiles.reportEvent(getActivity(), intent.getStringExtra("extra_objid"), "E1", "A8");
		}
	}

	private void initViews(View root) {
		versionText = (TextView) root.findViewById(ViewIds.drawer_about_version);
		webLink = (TextView) root.findViewById(ViewIds.drawer_about_web);
		checkButton = (TextView) root.findViewById(ViewIds.about_check);
		setTitlebar((TitlebarViewCommon) root.findViewById(ViewIds.titlebar_view));
	}


	private void bindVersionAndCheck() {
		// The version name is passed as the format argument of the version string resource.
		versionText.setText(getResources().getString(StringIds.about_dialog_version, PackageUtils.getVersionName(getActivity())));
		checkButton.setOnClickListener(new RateAppClickListener(this));
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(LayoutResources.about, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Must run first, because bindVersionAndCheck and the titlebar calls below use the views
		// and titlebar it sets.
		initViews(view);
		bindVersionAndCheck();
		getTitlebar().setTitle(StringIds.drawer_about);
		getTitlebar().showBackButton();
		getTitlebar().hideActionButtons();
		reportFromA8();
		bindBackButton();
	}

}
