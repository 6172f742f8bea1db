/*
 * Declares the contract for objects that report a chained path string.
 */
package core.android.library.data;

public interface Path {
	/**
	 * path是多个SourcePath链接在一起的值，比如 {ID1}|{ID2}|{ID3}
	 */

	public interface PathHolder {

		public String getPath();
	}
}
