/*
 * Mutable int box letting callers share or return a changing value.
 */
package core.android.library.holder;

public class IntValue {

	public int value;

}
