/*
 * Home screen view with a recycler list under a header, a title bar, and a side drawer. The header
 * holds a gallery and a row of icons. The drawer holds the user profile, menu entries and RAM and
 * storage bars. onCreate creates the ViewFadeController, onCreateView builds the gallery header,
 * initViews binds all views, and onActivityCreated attaches the controller to recyclerView.
 * Global-layout runnables measure the title bar and header heights; these set the content's top
 * margin, feed progressFraction, and survive recreation through the saved bundle. ProfileView
 * methods write names, images, percentages and the enabled state into the drawer views, and
 * onDestroyView detaches the controller and cancels animators.
 */
package core.android.business.generic.recycler.view.business.listeners;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.squareup.otto.Subscribe;

import core.android.business.ColorRes;
import core.android.business.Drawables;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.anim.ViewTag;
import core.android.business.generic.recycler.contract.ActivityResultView;
import core.android.business.generic.recycler.contract.ProfileView;
import core.android.business.generic.recycler.view.base.BaseRecyclerItemView;
import core.android.business.generic.recycler.view.business.fragment.DrawerFragment;
import core.android.business.view.titlebar.TitlebarViewInMain;
import core.android.business.viewV2.BestGalleryView;
import core.android.business.viewV2.BestSelectIconsView;
import core.android.business.viewV2.home.SlidMenuHeaderItem;
import core.android.business.viewV2.home.SlideMenuItem;
import core.android.business.viewV2.home.SlideMenuSpeedupItem;
import core.android.library.holder.IntValue;
import core.android.library.recycleview.base.StateRecyclerView;
import core.android.library.stats.AppInfo;
import core.android.library.util.FileUtils;
import core.android.library.util.LayoutListener;
import core.android.library.util.PackageUtils;

import java.io.File;

public class HomeFragment extends BaseRecyclerItemView
        implements
        ProfileView, DrawerFragment {
    /**
     * Created in onCreate, and again in onCreateView after onDestroyView has released and
     * cleared it.
     * registerEventBus and onDestroyView both use it without a null check.
     */
    private ViewFadeController presenter;


    /**
     * Assigned in initViews before bindViews styles it and setupLayoutListeners measures it.
     * TitleBarHeightRunnable reads its height.
     */
    TitlebarViewInMain titleBar;


    DrawerLayout drawer;
    private ScrollView drawerScroll;
    private SlidMenuHeaderItem headerLayout;
    private ImageView headerImg;


    /**
     * UserNameEditorListener saves this field's text under USER_NAME, and getNickname returns it.
     */
    EditText userNameEdit;


    View userNameView;
    private CheckBox loginCheckBox;
    private SlideMenuItem apkManagerItem, uninstallItem,
            feedbackItem, settingItem, aboutItem;
    private SlideMenuSpeedupItem speedupItem;
    private ImageView speedupImg;
    private TextView ramText, storageText;
    private ProgressBar ramBar, storageBar;


    private View iconContainer = null;
    /**
     * used for animation to realize the alpha and hidden
     */
    View[] iconViews = null;
    private View gameIcon = null;
    private View appIcon = null;
    private View wallpaperIcon = null;
    private View ringtoneIcon = null;
    private View searchIcon = null;
    View searchBarContainer = null;
    private View titleMenu = null;
    TextView searchHint = null;


    /**
     * Built in buildContentViews and returned by getTopView. HeaderHeightRunnable uses its height
     * as the top margin of the content.
     */
    LinearLayout galleryContainer = null;
    private BestGalleryView bestGalleryView = null;
    private BestSelectIconsView bestSelectIconsView = null;


    View titleContainer = null;
    /**
     * The opaque black default is replaced in onCreate by the theme colour.
     */
    int statusBarColor = 0xff000000;
    /**
     * -1 means not measured yet. The layout runnables or the saved bundle fill these, and
     * progressFraction needs both.
     */
    int headerHeight = -1;
    int titleBarHeight = -1;

    /**
     * One instance serves the title bar search view, the search bar, the icons, the search icon
     * and the title menu.
     */
    private View.OnClickListener searchClickListener = new HeaderClickListener(this);

    private View.OnClickListener iconClickListener = new DrawerClickListener(this);

    private DrawerLayout.DrawerListener drawerListener = new DrawerOpenLogListener(this);

    private final WeakActivityHandler activityHandler = new WeakActivityHandler(getActivity());

    /**
     * Cancels any animator tagged on the search bar and on each icon. The null check covers
     * teardown before bindIconViews has run.
     */
    private void releaseImages() {
        ViewTag.cancelAnimator(searchBarContainer);

        if (iconViews != null) {
            for (int i = 0; i < iconViews.length; i++) {
                ViewTag.cancelAnimator(iconViews[i]);
            }
        }
    }

    /**
     * Builds the header in code as a vertical stack of gallery and icon grid. With WRAP_CONTENT
     * height, it is only as tall as its children. It must run before setupLayoutListeners, which
     * observes galleryContainer.
     */
    private void buildContentViews() {
        galleryContainer = new LinearLayout(getActivity());
        galleryContainer.setOrientation(LinearLayout.VERTICAL);

        bestGalleryView = new BestGalleryView(getActivity(), 0.5028f);
        bestGalleryView.setBackgroundColor(0xffeaeaea);

        bestSelectIconsView = new BestSelectIconsView(getActivity(), 4);

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT);
        galleryContainer.addView(bestGalleryView);
        galleryContainer.addView(bestSelectIconsView);
        galleryContainer.setLayoutParams(params);
    }

    /**
     * Removing before adding means that calling it again still leaves a single registration of
     * presenter.
     */
    private void registerEventBus() {
        recyclerView.removeScrollViewCallbacks(presenter);
        recyclerView.addScrollViewCallbacks(presenter);
    }


    /**
     * Every drawer entry shares iconClickListener. This must run after bindViews, because these
     * fields are null before then.
     */
    private void setClickListeners() {
        apkManagerItem.setOnClickListener(iconClickListener);
        uninstallItem.setOnClickListener(iconClickListener);
        aboutItem.setOnClickListener(iconClickListener);
        feedbackItem.setOnClickListener(iconClickListener);
        settingItem.setOnClickListener(iconClickListener);
        headerImg.setOnClickListener(iconClickListener);
        loginCheckBox.setOnClickListener(iconClickListener);
        userNameView.setOnClickListener(iconClickListener);
        speedupImg.setOnClickListener(iconClickListener);
    }

    /**
     * Casts the existing params to FrameLayout.LayoutParams, so the target must carry that type or
     * none. Missing params become MATCH_PARENT both ways. Only the top margin is set and the other
     * three are zeroed. For example, a margin of 600 puts the view 600 px down, below a 600 px
     * header.
     */
    final void setTopMargin(View target, int margin) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) target.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.setMargins(0, margin, 0, 0);
        target.setLayoutParams(params);
    }

    /**
     * headerLayout and speedupItem must exist in the layout, because their getters are called
     * straight away to reach the nested views.
     */
    private void bindViews(View rootView) {
        drawer = (DrawerLayout) (rootView.findViewById(ViewIds.drawer_layout));
        drawerScroll = (ScrollView) (rootView.findViewById(ViewIds.drawer_scrollview));
        headerLayout = (SlidMenuHeaderItem) (rootView.findViewById(ViewIds.header_layout));

        headerImg = headerLayout.getHeaderImg();

        userNameEdit = headerLayout.getUserName();

        userNameView = headerLayout.getUserNameView();
        loginCheckBox = headerLayout.getCheckBox();


        apkManagerItem = (SlideMenuItem) (rootView.findViewById(ViewIds.drawer_apkmanager_line));
        uninstallItem = (SlideMenuItem) (rootView.findViewById(ViewIds.drawer_uninstall_line));
        feedbackItem = (SlideMenuItem) (rootView.findViewById(ViewIds.drawer_bottom_feedback_line));
        settingItem = (SlideMenuItem) (rootView.findViewById(ViewIds.drawer_bottom_setting_line));
        aboutItem = (SlideMenuItem) (rootView.findViewById(ViewIds.drawer_bottom_about_line));

        speedupItem = (SlideMenuSpeedupItem) (rootView.findViewById(ViewIds.speedup_layout));

        speedupImg = speedupItem.getSpeedupImg();
        ramText = speedupItem.getRamTxt();
        ramBar = speedupItem.getRamBar();
        storageText = speedupItem.getStorageTxt();
        storageBar = speedupItem.getStorageBar();


        recyclerView = (StateRecyclerView) rootView.findViewById(ViewIds.common_layout_recycleview);
        // A null item animator turns off RecyclerView's change and move animations for this list.
        recyclerView.setItemAnimator(null);

        titleContainer = rootView.findViewById(ViewIds.titleContainer);

        titleBar.applyHomeStyle();
        // A fully transparent title bar lets the header show through beneath it.
        titleBar.setBackgroundColor(0x00000000);


        setBottomView(rootView.findViewById(ViewIds.bottomView));
    }

    /**
     * Binds the search bar and the shortcut icons, which all share searchClickListener.
     */
    @SuppressLint("InflateParams")
    private void bindIconViews(View rootView) {
        // icon and search bar
        View iconsRoot = rootView.findViewById(ViewIds.icon_container);

        searchBarContainer = iconsRoot.findViewById(ViewIds.searchBarContainer);
        searchBarContainer.setOnClickListener(searchClickListener);
        searchHint = (TextView) iconsRoot.findViewById(ViewIds.searchHint);

        iconContainer = iconsRoot.findViewById(ViewIds.iconContainer);
        gameIcon = iconsRoot.findViewById(ViewIds.gameIcon);
        appIcon = iconsRoot.findViewById(ViewIds.appIcon);
        wallpaperIcon = iconsRoot.findViewById(ViewIds.wallPaperIcon);
        ringtoneIcon = iconsRoot.findViewById(ViewIds.ringtoneIcon);

        searchIcon = iconsRoot.findViewById(ViewIds.searchIcon);
        titleMenu = iconsRoot.findViewById(ViewIds.title_menu);

        // releaseImages walks this array to cancel animators, so any new animated icon must be
        // added here.
        iconViews = new View[]{gameIcon, appIcon, wallpaperIcon, ringtoneIcon, searchIcon};

        gameIcon.setOnClickListener(searchClickListener);
        appIcon.setOnClickListener(searchClickListener);
        wallpaperIcon.setOnClickListener(searchClickListener);
        ringtoneIcon.setOnClickListener(searchClickListener);
        titleMenu.setOnClickListener(searchClickListener);

        // INVISIBLE hides the ringtone icon but keeps its space, so the other icons do not shift.
        if (AppInfo.language.equals("id")) {
            ringtoneIcon.setVisibility(View.INVISIBLE);
        }

        searchIcon.setOnClickListener(searchClickListener);

    }

    /**
     * Runs AnimationRunnable once iconContainer has been laid out. It is only called from
     * onViewCreated when there is no saved state.
     */
    private void observeIconLayout() {
        LayoutListener.runOnGlobalLayout(iconContainer, new AnimationRunnable(this));
    }

    /**
     * Both runnables need real layout sizes, so they wait for a global layout pass instead of
     * reading heights here.
     */
    private void setupLayoutListeners() {
        // titleBar height
        LayoutListener.runOnGlobalLayout(titleBar, new TitleBarHeightRunnable(this));
        // gallery height, used as top margin
        LayoutListener.runOnGlobalLayout(galleryContainer, new HeaderHeightRunnable(this));
    }

    /**
     * Fills the drawer name field from PackageUtils. Ellipsizing at START keeps the end of a long
     * name visible. Editor actions are then handled by UserNameEditorListener.
     */
    private void setupUserName() {
        ((ActivityResultView) getPresenter()).setLoading(false);
        userNameEdit.setText(PackageUtils.getUserName(getAppContext()));
        userNameEdit.setEllipsize(TextUtils.TruncateAt.START);
        userNameEdit.setTextColor(Color.WHITE);
        userNameEdit.setOnEditorActionListener(new UserNameEditorListener(this));
    }

    @Override
    protected void initViews(View rootView) {
        super.initViews(rootView);
        // titleBar view
        titleBar = (TitlebarViewInMain) rootView.findViewById(ViewIds.titlebar_view);
        titleBar.searchView.setOnClickListener(searchClickListener);
        titleBar.downloadButton.setOnClickListener(searchClickListener);
        bindViews(rootView);
        setClickListeners();
        setupLayoutListeners();
        // icon container
        bindIconViews(rootView);
        drawer.setDrawerListener(drawerListener);
    }

    @Override
    public void setName(String text) {
        searchHint.setText(text);
    }

    //RAM
    @Override
    public void setTabIndex(int offset) {
        // For example, 42 becomes "42%  RAM" and sets the RAM bar to 42.
        ramText.setText(offset + "%" + "  RAM");
        ramBar.setProgress(offset);
    }

    //header
    @Override
    public void setDescription(String filename) {
        // When the path names an existing file, the file and a CircleCropTransformation are passed
        // through Glide into headerImg. Otherwise the default head drawable is used. Both branches
        // use CENTER_CROP.
        if (filename != null && FileUtils.exists(filename)) {
            headerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);

            Context ctx = getAppContext();
            Glide.with(ctx).load(new File(filename))
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(getActivityContext())})
                    .into(headerImg);
        } else {
            headerImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            headerImg.setImageResource(Drawables.user_head_pic_bg);
        }
    }

    @Override
    public void setEnabled(boolean savedImage) {
        userNameEdit.setEnabled(savedImage);
    }

    @Override
    public View getTopView() {
        return galleryContainer;
    }

    @Override
    public void setColor(int offset) {
        // Writes offset with a percent sign and the storage label, and sets the storage bar to
        // offset.
        storageText.setText(offset + "%" + "  STORAGE");
        storageBar.setProgress(offset);
    }

    /**
     * Turns a scroll offset into a fraction of the header height left above the title bar. With
     * header 600 and title bar 150, offset 225 gives 225/450 = 0.5. Offset 900 gives 2, clamped to
     * 1, and a negative offset gives 0.
     */
    public float progressFraction(int topOffset) {
        return Math.max(0f, Math.min(1f, topOffset * 1f / (headerHeight - titleBarHeight)));
    }

    @Override
    public BestGalleryView getGalleryView() {
        return bestGalleryView;
    }

    @Override
    public BestSelectIconsView getIconsView() {
        return bestSelectIconsView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerEventBus();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            ActivityResultView activityResultView = (ActivityResultView) getPresenter();
            // Only request 1 with RESULT_OK and non-null data reaches the presenter. The
            // NullPointerException catch covers a presenter that is not there.
            if (requestCode == 1) {
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        activityResultView.handleResult(requestCode, resultCode, data);
                    }
                }
            }
        } catch (NullPointerException e) {
            // ignore
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusBarColor = getResources().getColor(ColorRes.theme);
        presenter = new ViewFadeController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        View rootView = inflater.inflate(LayoutResources.titlebar_recycler_home_fragment, container,
                false);
        if (presenter == null) {
            presenter = new ViewFadeController(this);
        }
        buildContentViews();
        return rootView;
    }

    /**
     * Resets the gallery, cancels animators, then detaches presenter before releasing it, so the
     * list no longer calls a released controller.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (bestGalleryView != null) {
            bestGalleryView.reset();
        }

        releaseImages();

        recyclerView.removeScrollViewCallbacks(presenter);
        presenter.release();
        presenter = null;

        bestGalleryView = null;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewCreated, where a saved bundle also skips observeIconLayout.
        outState.putInt("HEADER_HEIGHT", headerHeight);
        outState.putInt("TITLE_BAR_HEIGHT", titleBarHeight);
    }

    @Subscribe
    public void onToastEvent(IntValue event) {
        // Event values 0 and 2 show the success toast, 1 and 3 the failure toast. Other values and
        // a null event do nothing.
        if (event == null) return;

        switch (event.value) {
            case 0:
            case 2:
                Toast.makeText(getActivityContext(), StringIds.set_success, Toast.LENGTH_SHORT).show();
                break;
            case 1:
            case 3:
                Toast.makeText(getActivityContext(), StringIds.set_failure, Toast.LENGTH_SHORT).show();
                break;
            default:
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupUserName();
        // try restore from saved state
        if (savedInstanceState != null) {
            // getInt returns 0 for a missing key, so a bundle saved without these entries sets
            // both heights to 0, not -1.
            titleBarHeight = savedInstanceState.getInt("TITLE_BAR_HEIGHT");
            headerHeight = savedInstanceState.getInt("HEADER_HEIGHT");
        }
        if (savedInstanceState == null) {
            observeIconLayout();
        }
    }

    @Override
    public void showGallery() {
        bestGalleryView.pause();
    }

    @Override
    public void showIcons() {
        bestGalleryView.resume();
    }

    @Override
    public void hideAll() {
        try {
            // Moves the cursor to the end of the name, then toggles the soft keyboard with
            // HIDE_NOT_ALWAYS. A toggle can also show the keyboard if it was hidden. A
            // NullPointerException here is ignored.
            userNameEdit.setSelection(userNameEdit.getText().length());
            InputMethodManager imm = (InputMethodManager) getAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (NullPointerException e) {
            // ignore
        }
    }

    @Override
    public void closeDrawer() {
        drawer.closeDrawers();
    }

    /**
     * The drawer's "hidden" check box hides the nickname while it is checked.
     */
    final void toggleVisibility() {
        userNameEdit.setVisibility(loginCheckBox.isChecked() ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public String getNickname() {
        return userNameEdit.getText().toString();
    }


    public void onShow() {
    }

    public void alignLastChildOnDraw() {
        // Takes the drawer's last child, so the drawer must have at least one. It attaches a
        // SlideOutPreDrawListener that runs before that child's next draw.
        final View view = drawer.getChildAt(drawer.getChildCount() - 1);

        view.getViewTreeObserver().addOnPreDrawListener(
                new SlideOutPreDrawListener(this, view));
    }
}
