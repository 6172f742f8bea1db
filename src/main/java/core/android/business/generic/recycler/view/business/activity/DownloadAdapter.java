/*
 * Adapts the download sections to a sectioned RecyclerView. Each section gets a title row from
 * createSectionHolder and bindSection, and each DownloadInfo gets an item row from
 * createItemHolder and bindItem. The section tag, a SectionFlag set by DownloadPresenter, decides
 * whether the title row's clear view is visible. The context passed in is handed on to every
 * DownloadViewHolder.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;
import core.android.business.generic.recycler.adapter.section.SectionedRecyclerAdapter;
import core.android.library.download.model.DownloadInfo;

import java.util.List;

public class DownloadAdapter extends SectionedRecyclerAdapter<DownloadInfo, SectionViewHolder> {

	public DownloadAdapter(Context context, List<SectionList<DownloadInfo>> sections) {
		super(context, sections);
		// Kept for createItemHolder and bindItem, which pass it to DownloadViewHolder.
		this.context = context;
	}

	@Override
	public SectionViewHolder createSectionHolder(ViewGroup container, LayoutInflater inflater,
												 OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
		View view = inflater.inflate(LayoutResources.download_manager_category_title, container, false);
		return new ClearViewHolder(view, itemClickListener, itemLongClickListener);
	}

	@Override
	public void bindSection(SectionViewHolder viewHolder, SectionList<DownloadInfo> section) {
		ClearViewHolder holder = (ClearViewHolder) viewHolder;
		// Appending an empty string turns the title into text whatever its type, and a null title
		// shows as "null".
		holder.titleView.setText(section.getTitle() + "");
        Object tag = section.getTag();
        // Sections without a SectionFlag tag leave the clear view as it was, which matters for
        // recycled holders. Ongoing sections hide it and completed sections show it, so only the
        // completed section offers clearing.
        if(tag!=null && tag instanceof SectionFlag){
            boolean flag = ((SectionFlag)tag).ongoing;
            if(flag){
                //正在下载
                holder.clearView.setVisibility(View.GONE);
            }
            else{
                //已完成
                holder.clearView.setVisibility(View.VISIBLE);
            }
        }
	}

	@Override
	public void bindItem(SectionViewHolder viewHolder, DownloadInfo item) {
		DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
		// Stores the DownloadInfo on the row view under tag_info, so code that holds only the view
		// can get the item back.
		viewHolder.itemView.setTag(ViewIds.tag_info, item);
		holder.bind(context, item);
	}

	private Context context;

	@Override
	public SectionViewHolder createItemHolder(ViewGroup container, LayoutInflater inflater, OnItemClickListener itemClickListener, OnItemLongClickListener itemLongClickListener) {
		View view = inflater.inflate(LayoutResources.download_manager_item, container, false);
		return new DownloadViewHolder(view, itemClickListener, itemLongClickListener, context);
	}
}
