/*
 * Post-processes a store list in three steps. It gathers the leading run of css 2020 items as
 * children of a css 2021 item, drops the last two entries when the second-to-last has css 2023,
 * and refreshes the download state of css 2020 items from DownloadHelper.
 */
package core.android.business.data;

import android.content.Context;

import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;
import core.android.library.download.DownloadHelper;
import core.android.library.download.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class DownloadStateHandler implements PostHandler {

		private Context context;

		public DownloadStateHandler(Context context) {
			this.context = context;
		}

		/**
		 * 更新商店推荐应用下载状态
		 * 
		 * @param data
		 */
		public void updateDownloadStates(VSListData<?> data) {
			// Looks up each css 2020 item by objid and version_code. Its state changes only when a
			// record is found.
			for (VSCommonItem item : data.list) {
				if (2020 == item.css) {
					DownloadInfo downloadApp = DownloadHelper.getInstance()
							.getDownloadedInfo(item.objid, item.version_code);
					if (downloadApp != null) {
						item.downloadState = downloadApp.downloadState;
					}
				}
			}
		}

		@Override
		public void onPostHandle(VSListData<?> data) {
			// The grouping pass runs only if a css 2020 item exists somewhere in the list.
			boolean found = false;
			for (int i = 0; i < data.list.size(); i++) {
				VSCommonItem item = data.list.get(i);
				if (item.css == 2020) {
					found = true;
					break;
				}
			}
			List<VSCommonItem> items = new ArrayList<VSCommonItem>();
			if (found) {
				for (int i = 0; i < data.list.size(); i++) {
					// Each item examined here, up to and including the first whose css is neither
					// 2020 nor 2021, is cast to GroupItem.
					GroupItem item = (GroupItem) data.list.get(i);
					if (item.css == 2020) {
						items.add(item);
						continue;
					} else if (item.css == 2021) {
						// The 2021 item receives the same list object the loop keeps filling, so
						// 2020 items after it in the run also become its children.
						item.children = items;
						item.jump_css = 203;
						continue;
					}
					break;
				}
			}
			// 去最后的PlaceHHolderViewHolder
			if (data.list != null && data.list.size() >= 2) {
				// For example, with a list ending [X(css 2023), Y], both X and Y are removed.
				VSCommonItem ite = data.list.get(data.list.size() - 2);
				if (ite.css == 2023) {
					data.list.remove(data.list.size() - 1);
					data.list.remove(data.list.size() - 1);
				}
			}
			updateDownloadStates(data);
		}

	}
