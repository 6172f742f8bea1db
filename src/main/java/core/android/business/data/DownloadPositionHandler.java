/*
 * Cleans and annotates a list result. It drops css 2017 items that have no items array, decodes a
 * list/detail position pair from the extra JSON, and writes those values onto every remaining
 * item. In onPostHandle, placeholders are removed first so they are never stamped, and parsing has
 * to come before applying. The two position fields persist on the instance, so a later result
 * without content still receives the values parsed earlier.
 */
package core.android.business.data;

import android.text.TextUtils;

import core.android.library.data.VSCommonItem;
import core.android.library.data.VSListData;
import core.android.library.data.VSListData.PostHandler;
import core.android.library.util.DecodeUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 去除主页面 占位延迟Item
 */
public class DownloadPositionHandler implements PostHandler {
	String listPosition;
	String detailPosition;

	/***
	 * 获取下载位置参数
	 * 
	 * @param data
	 */
	private void parsePositions(VSListData data) {
		if (data.extra != null) {
			try {
				JSONObject object = new JSONObject(data.extra);
				if (object.has("content")) {
					String contentDate = object.getString("content");
					if (!TextUtils.isEmpty(contentDate)) {
						// An IOException from decoding is caught below and leaves both positions
						// as they were.
						byte[] temp = DecodeUtils.decode(contentDate);
						String txt = new String(temp);
						// The decoded text is split on dashes. For example, "a-b" gives list "a"
						// and detail "b", and "a-b-c" keeps only "a" and "b".
						if (txt.trim().contains("-")) {
							String[] tempStrs = txt.split("-");
							listPosition = tempStrs[0];
							detailPosition = tempStrs[1];
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/***
	 * 去除占位传值
	 * 
	 * @param list
	 */
	private void removePlaceholders(List<?> list) {
		List<VSCommonItem> delete = new ArrayList<VSCommonItem>();
		for (int i = 0; i < list.size(); i++) {
			VSCommonItem item = (VSCommonItem) list.get(i);
			if (2017 == item.css) {
				// Only 2017 items without an items array are removed; 2017 items that have one
				// stay.
				if (item.items == null) {
					delete.add(item);
				}
			}
		}
		for (VSCommonItem item : delete) {
			list.remove(item);
		}
	}

	/***
	 * 赋值
	 * 
	 * @param data
	 */
	private void applyPositions(List<?> data) {
		if (data != null && data.size() > 0) {
			for (int i = 0; i < data.size(); i++) {
				VSCommonItem item = (VSCommonItem) data.get(i);
				// An empty or unset parsed value leaves the item's existing position untouched.
				if (!TextUtils.isEmpty(listPosition)) {
					item.listDownloadPosition = listPosition;
				}
				if (!TextUtils.isEmpty(detailPosition)) {
					item.detailDownloadPosition = detailPosition;
				}
			}
		}
	}

	@Override
	public void onPostHandle(VSListData data) {
		removePlaceholders(data.list);
		parsePositions(data);
		applyPositions(data.list);
	}

}
