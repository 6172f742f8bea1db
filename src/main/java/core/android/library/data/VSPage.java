/*
 * Tracks paging counters from a server response. Every counter starts at 1, and only the keys the
 * JSON supplies are overwritten.
 */
package core.android.library.data;

import org.json.JSONObject;

public class VSPage implements VSBaseData {
	private static final long serialVersionUID = 7407641933935934504L;

	public int row_total;
	public int row_start;
	public int page_size;
	public int page_total;
	public int page_previous;
	public int page;
	public int page_next;

	public VSPage() {
		initData();
	}

	/**
	 * Copies all seven counters field by field. A null source throws NullPointerException.
	 */
	public void copy(VSPage source) {
		this.row_total = source.row_total;
		this.row_start = source.row_start;
		this.page_size = source.page_size;
		this.page_total = source.page_total;
		this.page_previous = source.page_previous;
		this.page = source.page;
		this.page_next = source.page_next;
	}

	/**
	 * Resets to a single page of size one, so callers see page 1 of 1 before any parse.
	 */
	public void initData() {
		this.row_total = 1;
		this.row_start = 1;
		this.page_size = 1;
		this.page_total = 1;
		this.page_previous = 1;
		this.page = 1;
		this.page_next = 1;
	}

	/**
	 * Missing keys keep their previous values. Any failure is swallowed, including a null argument
	 * or a non-numeric value. Fields assigned before the failure stay changed, so a bad page_size
	 * after a good row_total keeps the new row_total.
	 */
	public void parse(JSONObject jsonObject) {
		try {
			if (jsonObject.has("row_total")) {
				row_total = jsonObject.getInt("row_total");
			}
			if (jsonObject.has("row_start")) {
				row_start = jsonObject.getInt("row_start");
			}

			if (jsonObject.has("page_size")) {
				page_size = jsonObject.getInt("page_size");
			}

			if (jsonObject.has("page_total")) {
				page_total = jsonObject.getInt("page_total");
			}

			if (jsonObject.has("page_previous")) {
				page_previous = jsonObject.getInt("page_previous");
			}

			if (jsonObject.has("page")) {
				page = jsonObject.getInt("page");
			}

			if (jsonObject.has("page_next")) {
				page_next = jsonObject.getInt("page_next");
			}
		} catch (Exception e) {
		}
	}
}
