/*
 * Serializable data type with no fields, only a fixed serialVersionUID.
 */
package core.android.library.data;

public class VSItem implements VSBaseData {
	private static final long serialVersionUID = 8315572283879580143L;
}
