/*
 * Holds constant integer IDs for eleven named arrays, numbered consecutively from 0x7f060000 in
 * alphabetical order of name. Like AnimRes, it is a final class with only static constants.
 */
package core.android.business;

public final class ArrayIds {
    public static final int app = 0x7f060000;
    public static final int category_type = 0x7f060001;
    public static final int country_flags = 0x7f060002;
    public static final int country_names = 0x7f060003;
    public static final int country_request_params = 0x7f060004;
    public static final int game = 0x7f060005;
    public static final int progress_wheel_colors = 0x7f060006;
    public static final int ringtone = 0x7f060007;
    public static final int search_result_tabs = 0x7f060008;
    public static final int user = 0x7f060009;
    public static final int wallpaper = 0x7f06000a;
}
