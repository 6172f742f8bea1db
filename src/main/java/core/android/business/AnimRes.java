/*
 * Holds constant integer IDs for twelve named animations, numbered consecutively upward from
 * 0x7f040000 in alphabetical order of name. The class is final and has only static fields, so it
 * serves purely as a lookup table.
 */
package core.android.business;

public final class AnimRes {
    public static final int congrats_dialog_enter_anim = 0x7f040000;
    public static final int congrats_dialog_exit_anim = 0x7f040001;
    public static final int floating_ripple_frame_anim = 0x7f040002;
    public static final int in_from_bottom = 0x7f040003;
    public static final int install_success_dialog_enter_anim = 0x7f040004;
    public static final int install_success_dialog_exit_anim = 0x7f040005;
    public static final int left_in = 0x7f040006;
    public static final int left_out = 0x7f040007;
    public static final int right_in = 0x7f040008;
    public static final int right_out = 0x7f040009;
    public static final int ringtone_load_anim = 0x7f04000a;
    public static final int top_out = 0x7f04000b;
}
