/*
 * Holds attribute-id arrays for custom views, and after each array a set of int constants that
 * give the position of a named attribute inside it. An index constant only has meaning with its
 * own array: entry CircleImageView_border_width = 0 of CircleImageView yields 2130771971. There
 * are no methods and no other state.
 */
package core.android.business;

/**
 * Styleable attribute arrays and the attribute indices within them.
 */
public final class Styleable {
    /**
     * Three entries, and indices 0 to 2 follow the array order, so AdsAttrs_adUnitId = 2 reads
     * 2130771970.
     */
    public static final int[] AdsAttrs = new int[]{2130771968, 2130771969, 2130771970};
    public static final int AdsAttrs_adSize = 0;
    public static final int AdsAttrs_adSizes = 1;
    public static final int AdsAttrs_adUnitId = 2;
    /**
     * The index constants below are listed by name, not by position: border_width is 0,
     * border_color 1 and border_overlay 2, so the first entry belongs to border_width.
     */
    public static final int[] CircleImageView = new int[]{2130771971, 2130771972, 2130771973};
    public static final int CircleImageView_border_color = 1;
    public static final int CircleImageView_border_overlay = 2;
    public static final int CircleImageView_border_width = 0;
    /**
     * Four entries; the visible flag sits at 2 and the update-visible flag at 3, the reverse of
     * the order in which they are declared below.
     */
    public static final int[] Drawerlayout_item = new int[]{2130771974, 2130771975, 2130771976, 2130771977};
    public static final int Drawerlayout_item_drawerlayout_icon = 0;
    public static final int Drawerlayout_item_drawerlayout_title = 1;
    public static final int Drawerlayout_item_drawerlayout_update_visible = 3;
    public static final int Drawerlayout_item_drawerlayout_visible = 2;
    /**
     * Positions run opposite to the listing: imageAspectRatioAdjust is 0 and circleCrop is 2,
     * which reads 2130771980.
     */
    public static final int[] LoadingImageView = new int[]{2130771978, 2130771979, 2130771980};
    public static final int LoadingImageView_circleCrop = 2;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 0;
    /**
     * Eleven entries spread over two source lines, and the eleven index constants below cover 0 to
     * 10 once each; for example matProg_barWidth = 9 selects 2130771990. Reordering this array
     * means renumbering every index.
     */
    public static final int[] ProgressWheel = new int[]{2130771981, 2130771982, 2130771983, 2130771984, 2130771985, 2130771986, 2130771987,
            2130771988, 2130771989, 2130771990, 2130771991};
    public static final int ProgressWheel_matProg_barColor = 1;
    public static final int ProgressWheel_matProg_barColors = 2;
    public static final int ProgressWheel_matProg_barSpinCycleTime = 6;
    public static final int ProgressWheel_matProg_barWidth = 9;
    public static final int ProgressWheel_matProg_circleRadius = 7;
    public static final int ProgressWheel_matProg_fillRadius = 8;
    public static final int ProgressWheel_matProg_linearProgress = 10;
    public static final int ProgressWheel_matProg_progressIndeterminate = 0;
    public static final int ProgressWheel_matProg_rimColor = 3;
    public static final int ProgressWheel_matProg_rimWidth = 4;
    public static final int ProgressWheel_matProg_spinSpeed = 5;
    /**
     * w is entry 0, h is entry 1 and baseline is entry 2.
     */
    public static final int[] RatioImageView = new int[]{2130771992, 2130771993, 2130771994};
    public static final int RatioImageView_baseline = 2;
    public static final int RatioImageView_h = 1;
    public static final int RatioImageView_w = 0;
    /**
     * gaps_base is 0, setlabel_inbottom is 1 and bottomlab_height is 2, so bottomlab_height reads
     * 2130771997.
     */
    public static final int[] RecommendationView = new int[]{2130771995, 2130771996, 2130771997};
    public static final int RecommendationView_bottomlab_height = 2;
    public static final int RecommendationView_gaps_base = 0;
    public static final int RecommendationView_setlabel_inbottom = 1;
    /**
     * The first entry, 16842948, lies outside the consecutive run of ids that the other arrays
     * use; RecyclerView_android_orientation = 0 points at it, and indices 1 to 4 point at the four
     * consecutive ids after it.
     */
    public static final int[] RecyclerView = new int[]{16842948, 2130771998, 2130771999, 2130772000, 2130772001};
    public static final int RecyclerView_android_orientation = 0;
    public static final int RecyclerView_layoutManager = 1;
    public static final int RecyclerView_reverseLayout = 3;
    public static final int RecyclerView_spanCount = 2;
    public static final int RecyclerView_stackFromEnd = 4;
    /**
     * Ten entries, and indices 0 to 9 are each used once; rv_zoomScale = 9 reads the last id,
     * 2130772011.
     */
    public static final int[] RippleView = new int[]{2130772002, 2130772003, 2130772004, 2130772005, 2130772006, 2130772007, 2130772008,
            2130772009, 2130772010, 2130772011};
    public static final int RippleView_rv_alpha = 0;
    public static final int RippleView_rv_centered = 5;
    public static final int RippleView_rv_color = 4;
    public static final int RippleView_rv_framerate = 1;
    public static final int RippleView_rv_rippleDuration = 2;
    public static final int RippleView_rv_ripplePadding = 7;
    public static final int RippleView_rv_type = 6;
    public static final int RippleView_rv_zoom = 8;
    public static final int RippleView_rv_zoomDuration = 3;
    public static final int RippleView_rv_zoomScale = 9;
    /**
     * Three entries in listing order: buttonSize is 0, colorScheme 1 and scopeUris 2.
     */
    public static final int[] SignInButton = new int[]{2130772012, 2130772013, 2130772014};
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;
    /**
     * Sixteen entries over three lines, indexed 0 to 15; spbStyle is 0 although it is listed last,
     * and spb_gradients = 15 reads 2130772030.
     */
    public static final int[] SmoothProgressBar = new int[]{2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020,
            2130772021, 2130772022, 2130772023, 2130772024, 2130772025, 2130772026, 2130772027, 2130772028,
            2130772029, 2130772030};
    public static final int SmoothProgressBar_spb_background = 13;
    public static final int SmoothProgressBar_spb_color = 1;
    public static final int SmoothProgressBar_spb_colors = 11;
    public static final int SmoothProgressBar_spb_generate_background_with_colors = 14;
    public static final int SmoothProgressBar_spb_gradients = 15;
    public static final int SmoothProgressBar_spb_interpolator = 8;
    public static final int SmoothProgressBar_spb_mirror_mode = 10;
    public static final int SmoothProgressBar_spb_progressiveStart_activated = 12;
    public static final int SmoothProgressBar_spb_progressiveStart_speed = 6;
    public static final int SmoothProgressBar_spb_progressiveStop_speed = 7;
    public static final int SmoothProgressBar_spb_reversed = 9;
    public static final int SmoothProgressBar_spb_sections_count = 4;
    public static final int SmoothProgressBar_spb_speed = 5;
    public static final int SmoothProgressBar_spb_stroke_separator_length = 3;
    public static final int SmoothProgressBar_spb_stroke_width = 2;
    public static final int SmoothProgressBar_spbStyle = 0;
    /**
     * Two entries: full_image is 0 and empty_image is 1, the opposite of their listing order.
     */
    public static final int[] VSRatingBar = new int[]{2130772031, 2130772032};
    public static final int VSRatingBar_empty_image = 1;
    public static final int VSRatingBar_full_image = 0;
    /**
     * Eleven entries with indices 0 to 10; radiusMultiplier is 0, and maxRippleStrokeWidth = 10
     * reads 2130772043.
     */
    public static final int[] cleaner = new int[]{2130772033, 2130772034, 2130772035, 2130772036, 2130772037, 2130772038, 2130772039,
            2130772040, 2130772041, 2130772042, 2130772043};
    public static final int cleaner_alpha = 1;
    public static final int cleaner_cleaningText = 4;
    public static final int cleaner_excellentText = 8;
    public static final int cleaner_fireRate = 3;
    public static final int cleaner_lifeTime = 2;
    public static final int cleaner_maxRippleStrokeWidth = 10;
    public static final int cleaner_minRippleStrokeWidth = 9;
    public static final int cleaner_radiusMultiplier = 0;
    public static final int cleaner_scanningText = 5;
    public static final int cleaner_totalText = 6;
    public static final int cleaner_trashCleanedText = 7;
    /**
     * Two entries: cleanerDotColor at 0 and itemName at 1.
     */
    public static final int[] cleanerItem = new int[]{2130772044, 2130772045};
    public static final int cleanerItem_cleanerDotColor = 0;
    public static final int cleanerItem_itemName = 1;
    /**
     * A single entry, so dotView_dotColor can only be 0.
     */
    public static final int[] dotView = new int[]{2130772046};
    public static final int dotView_dotColor = 0;
}
