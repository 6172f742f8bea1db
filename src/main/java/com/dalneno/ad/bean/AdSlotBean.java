/*
 * Describes one ad slot. It holds the slot id and name, a request type, position values pageIndex,
 * rowIndex, columnIndex and spanCount, header, footer and hint text, and four attached objects: an
 * AdDetailBean, an AdMetaBean, an AdAttachBean and an AdTextInfo. It has no parsing or logic:
 * setters assign and getters return the stored references. The attached objects are therefore
 * shared with whoever set them, and changes made through either reference show in both.
 */
package com.dalneno.ad.bean;

public class AdSlotBean {
    private String slotId;
    /**
     * requestType is a string defaulting to "0", so it is non-null unless explicitly set to null;
     * compare it with equals, not ==.
     */
    private String requestType = "0";
    private String slotName;
    /**
     * The index and span ints read 0 until set, and nothing checks that they are non-negative or
     * that a column fits within the span count.
     */
    private int pageIndex;
    private int rowIndex;
    private int columnIndex;
    private int spanCount;
    private String headerText;
    private String footerText;
    private String hint;
    /**
     * The attached beans start null, so callers must null-check getDetail and the other three
     * getters before use.
     */
    private AdDetailBean detail;
    private AdMetaBean meta;
    private AdAttachBean attach;
    private AdTextInfo textInfo;

    public String getSlotId() {
        return slotId;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setMeta(AdMetaBean meta) {
        this.meta = meta;
    }

    public void setTextInfo(AdTextInfo textInfo) {
        this.textInfo = textInfo;
    }

    public void setDetail(AdDetailBean detail) {
        this.detail = detail;
    }

    public void setAttach(AdAttachBean attach) {
        this.attach = attach;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public String getRequestType() {
        return requestType;
    }

    public void setRowIndex(int rowIndex) {
        this.rowIndex = rowIndex;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public String getSlotName() {
        return slotName;
    }

    public void setColumnIndex(int columnIndex) {
        this.columnIndex = columnIndex;
    }

    public void setSlotName(String slotName) {
        this.slotName = slotName;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setHeaderText(String headerText) {
        this.headerText = headerText;
    }

    public int getRowIndex() {
        return rowIndex;
    }

    public void setFooterText(String footerText) {
        this.footerText = footerText;
    }

    public int getColumnIndex() {
        return columnIndex;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public String getHeaderText() {
        return headerText;
    }

    public String getFooterText() {
        return footerText;
    }

    public String getHint() {
        return hint;
    }

    public AdDetailBean getDetail() {
        return detail;
    }

    public AdAttachBean getAttach() {
        return attach;
    }

    public AdTextInfo getTextInfo() {
        return textInfo;
    }

    public AdMetaBean getMeta() {
        return meta;
    }
}
