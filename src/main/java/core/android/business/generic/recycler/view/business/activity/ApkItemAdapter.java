package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.apps.PackageImageLoader;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;
import core.android.business.generic.recycler.adapter.section.SectionedRecyclerAdapter;
import core.android.business.generic.recycler.contract.RefreshablePage;
import core.android.library.util.PackageUtils;

import java.util.List;

public class ApkItemAdapter extends
		SectionedRecyclerAdapter<DirWatchInfo, SectionViewHolder> implements
		ItemStateListener {
	protected final String tag = getClass().getSimpleName();
	private final RefreshablePage presenter;

	public ApkItemAdapter(Context context,
			List<SectionList<DirWatchInfo>> sections,
			RefreshablePage presenter) {
		super(context, sections);

		if (presenter == null) {
			throw new NullPointerException("presenter must not be null!");
		}

		this.presenter = presenter;
	}

	@Override
	public SectionViewHolder createSectionHolder(ViewGroup container,
			LayoutInflater inflater, OnItemClickListener itemClickListener,
			OnItemLongClickListener itemLongClickListener) {
		View view = inflater.inflate(LayoutResources.apk_manager_category_title, container, false);
		return new TitleViewHolder2(view, itemClickListener, itemLongClickListener);
	}

	@Override
	public SectionViewHolder createItemHolder(ViewGroup container,
			LayoutInflater inflater, OnItemClickListener itemClickListener,
			OnItemLongClickListener itemLongClickListener) {
		View view = inflater.inflate(LayoutResources.apk_manager_item, container, false);
		return new ApkItemViewHolder(view, itemClickListener,
				itemLongClickListener, this);
	}

	@Override
	public void bindTitle(SectionViewHolder holder, SectionList<DirWatchInfo> from) {
		TitleViewHolder2 titleHolder = (TitleViewHolder2) holder;
		titleHolder.titleView.setText(from.getTitle());
	}

	@Override
	public void bindItem(SectionViewHolder holder, DirWatchInfo item) {
		ApkItemViewHolder itemHolder = (ApkItemViewHolder) holder;
		if (item.isInstalled()) {
			itemHolder.installImage.setImageResource(Drawables.download_open);
		} else {
			itemHolder.installImage.setImageResource(Drawables.download_install);
		}
		itemHolder.titleText.setText(item.appLabel);
		itemHolder.sizeText.setText(Formatter.formatFileSize(context,
				item.fileSize));
		itemHolder.infoText.setText("V" + item.versionName);
		PackageImageLoader.getInstance(context).display(itemHolder.icon,
				item.applicationInfo);
		itemHolder.checkBox.setChecked(item.getWatching());
	}

	@Override
	public void onItemUpdated(int itemPosition, boolean selected) {
		try {
			Object holder = getItemAt(itemPosition);

			if (holder != null && holder instanceof DirWatchInfo) {
				DirWatchInfo info = (DirWatchInfo) holder;
				info.setWatching(selected);
				presenter.resumeView();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onItemRemoved(int itemPosition) {
		Object holder = getItemAt(itemPosition);

		if (holder != null && holder instanceof DirWatchInfo) {
			DirWatchInfo info = (DirWatchInfo) holder;
			if (info.isInstalled()) {
				PackageUtils.launchAppByPackage(context, info.packageName);
			} else {
				try {
					PackageUtils.installApk(context, info.filePath);
				} catch (Exception e) {
				}
			}
		}
	}
}
