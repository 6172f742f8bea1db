/*
 * Maps each style name to a fixed int identifier; the 24 values run consecutively from 0x7f0c0000
 * to 0x7f0c0017 with no gaps, one per name.
 */
package core.android.business;

/**
 * Fields are compile-time constants, so Java copies their values into classes that read them;
 * after changing a value, recompile those classes or they keep the old one.
 */
public final class StyleIds {
    /**
     * Names are in ASCII order, capitalized before lowercase, and values rise in that same order.
     */
    public static final int AnimationAcititivy = 0x7f0c0000;
    public static final int AnimationActivity = 0x7f0c0001;
    public static final int AppBaseTheme = 0x7f0c0002;
    public static final int AppDetail_AppItem_Name = 0x7f0c0003;
    public static final int AppDetail_IntroduceContent = 0x7f0c0004;
    public static final int AppDetail_IntroduceTitle = 0x7f0c0005;
    public static final int AppDetail_LitSubStatContent = 0x7f0c0006;
    public static final int AppDetail_MoreButton = 0x7f0c0007;
    public static final int AppTheme = 0x7f0c0008;
    public static final int Common_GreenButton = 0x7f0c0009;
    public static final int DetailActivityThem = 0x7f0c000a;
    public static final int DetailsAnimation = 0x7f0c000b;
    public static final int Expand_ImageButton = 0x7f0c000c;
    public static final int GameDialog = 0x7f0c000d;
    public static final int MyDialogStyle = 0x7f0c000e;
    public static final int NoAnimation = 0x7f0c000f;
    public static final int ProgressBar_Download = 0x7f0c0010;
    public static final int SmoothProgressBar = 0x7f0c0011;
    public static final int Theme_IAPTheme = 0x7f0c0012;
    public static final int TransparentDialog = 0x7f0c0013;
    /**
     * Lowercase names begin here, continuing the sequence at 0x7f0c0014.
     */
    public static final int congrats_dialog_anim = 0x7f0c0014;
    public static final int install_success_dialog_anim = 0x7f0c0015;
    public static final int install_success_dialog_style = 0x7f0c0016;
    public static final int transparent_dialog_style = 0x7f0c0017;
}
