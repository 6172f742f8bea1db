package core.android.library.data;

public class VSListData$Builder {
	protected Class<?> mItemType;
	protected VSListData$PostHandler mHandler;

	public VSListData$Builder setItemClass(Class<?> itemType) {
		mItemType = itemType;
		return this;
	}

	public VSListData$Builder setPostHandler(VSListData$PostHandler handler) {
		this.mHandler = handler;
		return this;
	}

	@SuppressWarnings("rawtypes")
	public <T extends VSListData<?>> T build() {
		return (T) new VSListData(this);
	}
}
