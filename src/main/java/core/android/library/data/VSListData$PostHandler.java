package core.android.library.data;

public interface VSListData$PostHandler {
	public void onPostHandle(VSListData<?> data);
}
