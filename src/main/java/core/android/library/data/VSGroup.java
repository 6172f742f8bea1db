/*
 * Names four fixed content groups as constants with no extra data.
 */
package core.android.library.data;

public enum VSGroup {
	GROUP_APP(), GROUP_GAME(), GROUP_MUSIC(), GROUP_PIC()
}
