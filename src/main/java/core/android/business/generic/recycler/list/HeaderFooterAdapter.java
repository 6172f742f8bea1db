/*
 * RecyclerView adapter that lays out an optional header, the ListModel items, at most one trailing
 * row chosen by mode, and an optional footer. getItemCount and getItemViewType share the same
 * arithmetic: a header shifts data by one, the trailing row sits at data index getDataCount, and
 * the footer is the last position. Header, footer, loading row and end row get fixed view types;
 * other types come from the model and are built by ViewFactory. Binding tags each view with its
 * data item and stamps adapter positions into VSCommonItem; recycling clears the tag.
 */
package core.android.business.generic.recycler.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.android.business.LayoutResources;
import core.android.business.ViewIds;
import core.android.business.generic.viewhelper.TagAware;
import core.android.business.generic.viewhelper.ViewFactory;
import core.android.business.generic.viewhelper.ViewTagDispatcher;
import core.android.library.stats.EventLogger;
import core.android.library.data.VSCommonItem;

import hugo.weaving.DebugLog;

public class HeaderFooterAdapter<DataType extends ListModel> extends RecyclerView.Adapter {
	public static final String TAG = HeaderFooterAdapter.class.getSimpleName();
	private Context context;
	private LayoutInflater inflater;
	private int mode = 0;
	protected DataType model;
	private OnItemClickListener itemClickListener;
	private View headerView;
	private View footerView;

	public HeaderFooterAdapter(Context context) {
		if (context == null) {
			throw new NullPointerException();
		}
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	private int getDataCount() {
		return model == null ? 0 : model.getListItemCount();
	}

	/**
	 * Without a model every data position maps to -99, which createItemViewHolder turns into a
	 * blank TextView.
	 */
	private int getDataItemType(int pos) {
		return model == null ? -99 : model.getItemType(pos);
	}

	/**
	 * Notifies the whole set because adding or removing a header shifts every position.
	 */
	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		notifyDataSetChanged();
	}

	public void release() {
		setModel(null);
		itemClickListener = null;
		context = null;
		headerView = null;
		footerView = null;
		inflater = null;
	}

	public boolean hasHeader() {
		return headerView != null;
	}

	/**
	 * set adapter behavior mode
	 * 
	 * @param mode
	 *            0: loading row after non-empty data, 1: fixed end row,
	 *            2: loading row while more data can be loaded
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	public boolean hasFooter() {
		return footerView != null;
	}

	/**
	 * 不带Header和Footer的position
	 */
	public int getDataPosition(int positionIncludeHeader) {
		// Example: with a header, adapter position 3 is data index 2; the footer needs no offset
		// since it follows the data.
		return positionIncludeHeader - (headerView != null ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (isHeaderPosition(position)) {
			return 425;
		}
		if (isFooterPosition(position)) {
			return 650;
		}
		// Example with a header and 3 items in mode 0: the count is 5, position 0 is the header, 1
		// to 3 are items 0 to 2, and position 4 gives pos 3 == getDataCount, the loading row 1025.
		int pos = position - (hasHeader() ? 1 : 0);
		int type = -99;
		if (mode == 0) {
			type = pos == getDataCount() ? 1025 : getDataItemType(pos);
		} else if (mode == 1) {
			type = pos == getDataCount() ? 1026 : getDataItemType(pos);
		} else if (mode == 2) {
			type = pos == getDataCount() ? 1025 : getDataItemType(pos);
		}
		return type;
	}

	private boolean isHeaderPosition(int position) {
		return hasHeader() && position == 0;
	}

	private boolean isFooterPosition(int position) {
		// Relies on getItemCount, so the footer is the final position, after any trailing row.
		return hasFooter() && getItemCount() - 1 == position;
	}

	public void setModel(DataType model) {
		this.model = model;
	}

	private boolean hasMore() {
		return model == null ? false : model.hasMoreToLoad();
	}

	private <T> T getDataItem(int position) {
		return model == null ? null : (T) model.getItem(position);
	}

	@Override
	public int getItemCount() {
		int count = 0;
		// Mode 0 shows no trailing row for an empty list (0 items gives 0, 4 gives 5); mode 1
		// always adds one; mode 2 adds one only while hasMoreToLoad is true. Any other mode shows
		// no data rows.
		if (mode == 0) {
			int size = getDataCount();
			count = size == 0 ? 0 : size + 1;
		}
		if (mode == 1) {
			count = getDataCount() + 1;
		}
		if (mode == 2) {
			int size = getDataCount();
			count = hasMore() ? size + 1 : size;
		}
		return count + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
	}

	@DebugLog
	public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewtype) {
		View itemView;
		ItemViewHolder holder;
		switch (viewtype) {
		case 425:
			holder = new ItemViewHolder(headerView);
			break;
		case 1025:
			itemView = inflater.inflate(LayoutResources.item_list_smallload, parent, false);
			holder = new ItemViewHolder(itemView);
			break;
		case 1026:
			TextView nomoreTextView = new TextView(context);
			holder = new ItemViewHolder(nomoreTextView);
			break;
		case -99:
			TextView unknownTextView = new TextView(context);
			holder = new ItemViewHolder(unknownTextView);
			break;
		case 650:
			holder = new ItemViewHolder(footerView);
			break;
		default:
			// Every other type goes to ViewFactory with the click listener; a failure building the
			// holder is rethrown with the view type in its message.
			final View view = ViewFactory.createView(viewtype, parent, itemClickListener);
			try {
				holder = new ItemViewHolder(view);
			} catch (Exception e) {
				throw new RuntimeException("Type:" + viewtype + "--->" + e.toString());
			}
		}
		return holder;
	}

	@Override
	@DebugLog
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup arg0, int arg1) {
		return createItemViewHolder(arg0, arg1);
	}

	/**
	 * Clears the bound item from a recycled holder.
	 */
	public void recycleViewHolder(ItemViewHolder holder) {
		// Clearing tag_info keeps a recycled view from holding its previous item; TagAware views
		// also reset through refresh.
		holder.itemView.setTag(ViewIds.tag_info, null);
		if (holder.itemView instanceof TagAware) {
			((TagAware) holder.itemView).refresh();
		}
	}
	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder) {
		recycleViewHolder((ItemViewHolder) holder);
	}

	@DebugLog
	public void bindViewHolder(ItemViewHolder holder, int adapterPosition) {
		// Header, footer and the trailing row past the data carry no item and are left unbound.
		if (isHeaderPosition(adapterPosition) || isFooterPosition(adapterPosition)) {
			return;
		}
		int pos = adapterPosition - (hasHeader() ? 1 : 0);
		if (model == null || pos >= getDataCount()) {
			return;
		}
		holder.itemView.setTag(ViewIds.tag_info, getDataItem(pos));
		ViewTagDispatcher.dispatchTagInfo(holder.itemView);
		// Data items are cast to VSCommonItem here, so the model must hold VSCommonItem objects.
		VSCommonItem item = getDataItem(pos);
		// Children are restamped only when the stored position changes, so rebinding at the same
		// position repeats neither the work nor the R004D1 event. NotifyItemChangedTask later
		// reads adapter_position to refresh rows. Example: an item moving from 2 to 3 gives each
		// child position 3 and sub-positions 0, 1, and so on.
		if (item.adapter_position != adapterPosition) {
			item.adapter_position = adapterPosition;
			if (item.items == null) {
				return;
			}
			for (int i = 0; i != item.items.length; ++i) {
				item.items[i].adapter_position = adapterPosition;
				item.items[i].adapter_sub_position = i;
				if (item.items[i].publish_type == 1) {
					EventLogger.logEvent(context, "R004D1", null);
				}
			}
		}

	}

	@Override
	@DebugLog
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindViewHolder((ItemViewHolder) holder, position);
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setFooterView(View footerView) {
		this.footerView = footerView;
		notifyDataSetChanged();
	}

}
