/*
 * Shows one wallpaper with a title bar, a picture loaded by Glide, an action icon and a download
 * button. onViewCreated sets up the views, builds a VSCommonItem from the launching activity's
 * intent extras, then binds the picture and the click handlers to it. While resumed, it listens to
 * DownloadHelper through DownloadStateListener and refreshes the button from DownloadHelper's
 * stored state. The package-visible item and downloadButton fields are read by those listener
 * classes.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import core.android.business.ColorRes;
import core.android.business.LayoutResources;
import core.android.business.StringIds;
import core.android.business.ViewIds;
import core.android.business.generic.recycler.view.business.listeners.TitlebarFragment;
import core.android.business.view.downloadbtn.CircleDownloadBtn;
import core.android.business.view.titlebar.TitlebarViewCommon;
import core.android.library.data.VSCommonItem;
import core.android.library.download.DownloadHelper;
import core.android.library.download.support.DownloadDataObserver;

public class WallpaperDetailFragment extends TitlebarFragment {

    private ImageView pictureView;
    private ImageView iconView;
    /**
     * Null until readItemFromIntent runs in onViewCreated.
     */
    VSCommonItem item;

    CircleDownloadBtn downloadButton;
    /**
     * Created once per fragment, so onPause removes the same observer instance that onResume
     * added.
     */
    private final DownloadDataObserver downloadListener = new DownloadStateListener(this);

    private View.OnClickListener fullScreenClickListener = new OpenFullScreenClickListener(this);

    private void readItemFromIntent() {
        Bundle bundle = getActivity().getIntent().getExtras();

        item = new VSCommonItem();
        // The picture URL doubles as the download URL; the intent must carry extras, or
        // getExtras() returns null.
        item.picture = item.download_url = bundle.getString("extra_picture");
        item.objid = bundle.getString("extra_objid");
        item.icon = bundle.getString("extra_icon");
        item.item_type = 1;
        item.downloadState = bundle.getInt("extra_downloadstate");
    }

    private void initViews(View rootView) {
        pictureView = (ImageView) rootView.findViewById(ViewIds.detail_picture);
        iconView = (ImageView) rootView.findViewById(ViewIds.collect);
        downloadButton = (CircleDownloadBtn) rootView.findViewById(ViewIds.download_item_id);
        setTitlebar((TitlebarViewCommon) rootView.findViewById(ViewIds.titlebar_view));
        iconView.setColorFilter(getResources().getColor(ColorRes.theme));
    }

    private void bindItem() {
        if (item != null) {
            pictureView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // dontAnimate shows the loaded image without a cross-fade; the placeholder color shows
            // until it arrives.
            Glide.with(getActivity()).load(item.picture).placeholder(ColorRes.load_color).centerCrop().dontAnimate().into(pictureView);
        } else {
            getActivity().finish();
        }

        iconView.setOnClickListener(new ActionClickListener(this));

        downloadButton.setTag(ViewIds.tag_info, item);
        downloadButton.setOnClickListener(new InstawallyRecommendClickListener(this));

        pictureView.setOnClickListener(fullScreenClickListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.activity_wallpaper_detail, container, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        DownloadHelper.getInstance().removeDownloadObserver(downloadListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The observer is added on resume and removed on pause, so updates only reach a visible
        // fragment; changes made while paused are picked up by the state read below.
        DownloadHelper.getInstance().addDownloadObserver(downloadListener);
        if (item != null) {
            item.downloadState = DownloadHelper.getInstance().getDownloadState(getContext(), item.objid, item.version_code);
            downloadButton.setDownloadState(item.downloadState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Views are found before the item is read and bound, because bindItem uses pictureView,
        // iconView and downloadButton.
        initViews(view);
        getTitlebar().setTitle(StringIds.detail_activity_actionbar);
        getTitlebar().hideActionButtons();
        getTitlebar().showBackButton();
        setBackgroundColor(getResources().getColor(ColorRes.wallpaper_theme));
        bindBackButton();
        readItemFromIntent();
        bindItem();
    }
}
