package core.android.library.data;

import android.content.Context;

import core.android.business.generic.recycler.base.model.PagedData;
import core.android.business.generic.recycler.list.JsonItemParser;
import core.android.library.download.DownloadHelper;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 分页列表数据: 服务器返回
 * {"error":"0","msg":"...","time":ms,"data":{"page":{VSPage},"data":[item...],"extra":{...}}}
 */
public class VSListData<T extends VSCommonItem> implements PagedData {

	public List<T> list = new ArrayList<T>();
	/** data.extra 的JSON文本 */
	public String extra;

	private final Class<T> mItemType;
	private final PostHandler mHandler;
	private final VSPage mPage = new VSPage();
	private String mMsg;
	private long mTime;

	private long mRequestDuration;
	private long mRequestParseDuration;
	private long mParseDuration;

	@SuppressWarnings("unchecked")
	VSListData(Builder builder) {
		mItemType = (Class<T>) (builder.mItemType != null ? builder.mItemType : VSCommonItem.class);
		mHandler = builder.mHandler;
	}

	public void parse(String json) {
		if (json == null) {
			return;
		}
		try {
			JSONObject root = new JSONObject(json);
			mMsg = root.optString("msg", null);
			mTime = root.optLong("time");
			JSONObject data = root.optJSONObject("data");
			if (data == null) {
				return;
			}
			JSONObject page = data.optJSONObject("page");
			if (page != null) {
				mPage.parse(page);
			}
			JSONObject extraObject = data.optJSONObject("extra");
			if (extraObject != null) {
				extra = extraObject.toString();
			}
			JSONArray array = data.optJSONArray("data");
			if (array != null) {
				for (int i = 0; i < array.length(); i++) {
					JSONObject object = array.optJSONObject(i);
					if (object != null) {
						list.add(JsonItemParser.parseItem(object, mItemType));
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 绑定每个条目(及其子条目)的下载状态
	 */
	public void bindDownloadInfo(Context context) {
		DownloadHelper helper = DownloadHelper.getInstance();
		if (list == null) {
			return;
		}
		for (VSCommonItem item : list) {
			if (item == null) {
				continue;
			}
			if (item.objid != null) {
				item.downloadState = helper.getDownloadState(context, item.objid, item.version_code);
			}
			if (item.items != null) {
				for (VSCommonItem child : item.items) {
					if (child != null && child.objid != null) {
						child.downloadState = helper.getDownloadState(context, child.objid, child.version_code);
					}
				}
			}
		}
	}

	public void onJsonParsed() {
		if (mHandler != null) {
			mHandler.onPostHandle(this);
		}
	}

	public PostHandler getPostHandler() {
		return mHandler;
	}

	@SuppressWarnings("unchecked")
	public void appendItemData(int index, Object item) {
		if (list == null) {
			list = new ArrayList<T>();
		}
		list.add(Math.min(Math.max(index, 0), list.size()), (T) item);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void copy(Object object) {
		if (!(object instanceof VSListData)) {
			return;
		}
		VSListData<T> source = (VSListData<T>) object;
		if (source == this) {
			return;
		}
		// 第一页替换, 之后的页追加
		if (list == null || source.mPage.page <= 1) {
			list = new ArrayList<T>();
		}
		if (source.list != null) {
			list.addAll(source.list);
		}
		mPage.copy(source.mPage);
		extra = source.extra;
		mMsg = source.mMsg;
		mTime = source.mTime;
	}

	@Override
	public int getCurrentPage() {
		return mPage.page;
	}

	@Override
	public String getExtra() {
		return extra;
	}

	@Override
	public List<T> getList() {
		return list;
	}

	@Override
	public String getMsg() {
		return mMsg;
	}

	@Override
	public long getTime() {
		return mTime;
	}

	@Override
	public VSPage getVSPage() {
		return mPage;
	}

	@Override
	public void initData() {
		list = new ArrayList<T>();
		mPage.initData();
		extra = null;
		mMsg = null;
		mTime = 0;
	}

	@Override
	public void setParseDuration(long duration) {
		mParseDuration = duration;
	}

	@Override
	public void setRequestDuration(long duration) {
		mRequestDuration = duration;
	}

	@Override
	public void setRequestParseDuration(long duration) {
		mRequestParseDuration = duration;
	}

	public long getParseDuration() {
		return mParseDuration;
	}

	public long getRequestDuration() {
		return mRequestDuration;
	}

	public long getRequestParseDuration() {
		return mRequestParseDuration;
	}

	@Override
	public int getItemType(int pos) {
		VSCommonItem item = getItem(pos);
		return item == null ? -99 : item.css;
	}

	@Override
	public boolean hasMoreToLoad() {
		return mPage.page < mPage.page_total;
	}

	@Override
	public int getListItemCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public T getItem(int index) {
		if (list == null || index < 0 || index >= list.size()) {
			return null;
		}
		return list.get(index);
	}

	/**
	 * 更新objid对应条目(含子条目)的下载状态
	 *
	 * @return 单个被更新的条目, 多个时为 LinkedList, 没有时为 null
	 */
	@Override
	public Object updateItemValue(String objid, int state) {
		LinkedList<VSCommonItem> changed = new LinkedList<VSCommonItem>();
		if (objid != null && list != null) {
			for (VSCommonItem item : list) {
				if (item == null) {
					continue;
				}
				if (objid.equals(item.objid)) {
					item.downloadState = state;
					changed.add(item);
				}
				if (item.items != null) {
					for (VSCommonItem child : item.items) {
						if (child != null && objid.equals(child.objid)) {
							child.downloadState = state;
							changed.add(child);
						}
					}
				}
			}
		}
		if (changed.isEmpty()) {
			return null;
		}
		return changed.size() == 1 ? changed.getFirst() : changed;
	}

	@Override
	public void onDestroy() {
		list = new ArrayList<T>();
	}

	public static class Builder {
		protected Class<?> mItemType;
		protected PostHandler mHandler;

		public Builder setItemClass(Class<?> itemType) {
			mItemType = itemType;
			return this;
		}

		public Builder setPostHandler(PostHandler handler) {
			this.mHandler = handler;
			return this;
		}

		@SuppressWarnings("rawtypes")
		public <T extends VSListData<?>> T build() {
			return (T) new VSListData(this);
		}
	}

	public interface PostHandler {
		public void onPostHandle(VSListData<?> data);
	}
}
