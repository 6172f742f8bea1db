/*
 * Mutable pair of two public string fields, key and value.
 */
package core.android.library.holder;

public class KeyValue {

	public String key;

	public String value;

}
