/*
 * Sectioned recycler adapter that lists installed apps grouped under titled sections. Section
 * headers and app rows are inflated from separate layouts into TitleViewHolder and AppViewHolder.
 * Each app row also gets this adapter as its ItemSelectionCallback, so a selection comes back as a
 * position; onItemSelected turns that position into an AppEntry and passes it to the DetailView's
 * onAppClick. bindItem fills each row's icon, label, version, size and uninstall button.
 */
package core.android.business.generic.recycler.view.business.activity;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import core.android.business.LayoutResources;
import core.android.business.userapps.AppEntry;
import core.android.business.generic.recycler.contract.DetailView;
import core.android.business.generic.recycler.adapter.section.OnItemClickListener;
import core.android.business.generic.recycler.adapter.section.OnItemLongClickListener;
import core.android.business.generic.recycler.adapter.section.SectionList;
import core.android.business.generic.recycler.adapter.section.SectionViewHolder;
import core.android.business.generic.recycler.adapter.section.SectionedRecyclerAdapter;
import core.android.business.apps.PackageImageLoader;

import java.util.List;

class UninstallAppAdapter extends SectionedRecyclerAdapter<AppEntry, SectionViewHolder>
        implements ItemSelectionCallback {

    @SuppressWarnings("unused")
    private final String className = getClass().getSimpleName();
    private static boolean loaded = false;
    private DetailView itemListener;

    public UninstallAppAdapter(Context context,
                               List<SectionList<AppEntry>> dataSet,
                               DetailView itemSelectionListener) {
        super(context, dataSet);
        this.itemListener = itemSelectionListener;
    }

    @Override
    public SectionViewHolder createSectionHolder(ViewGroup parent, LayoutInflater inflater,
                                                 OnItemClickListener clickListener,
                                                 OnItemLongClickListener longClickListener) {
        View itemView =
                inflater.inflate(LayoutResources.uninstall_category_item, parent, false);
        return new TitleViewHolder(itemView, null, null);
    }

    @Override
    public SectionViewHolder createItemHolder(ViewGroup parent, LayoutInflater inflater,
                                              OnItemClickListener clickListener,
                                              OnItemLongClickListener longClickListener) {
        View itemView =
                inflater.inflate(LayoutResources.uninstall_app_item, parent, false);
        // The adapter is handed to each app row as the callback that reports selected positions.
        return new AppViewHolder(itemView, null, null, this);
    }

    @Override
    public void bindItem(SectionViewHolder baseHolder, AppEntry item) {
        AppViewHolder visibleThresholdHolder = (AppViewHolder) baseHolder;
        // Icon loading errors are swallowed, so a failing package icon does not stop the rest of
        // the row from binding.
        try {
            PackageImageLoader.getInstance(context)
                    .display(visibleThresholdHolder.iconView, item.info);

        } catch (Exception ignored) {
        }
        // Appending "" turns the label into a string, so a null label shows as "null".
        visibleThresholdHolder.titleView.setText(item.label + "");
        // Example: versionName 2.1 is shown as "V 2.1".
        String versionName = "V " + item.versionName;
        visibleThresholdHolder.apkInfoView.setText(versionName);
        // totalSize is a byte count, which Formatter turns into a short readable size with a unit.
        String formattedSize = Formatter.formatFileSize(context, item.totalSize);
        visibleThresholdHolder.appSizeView.setText(formattedSize);
        // Only user apps get an enabled uninstall button; all other apps show it disabled.
        if (item.userApp) {
            visibleThresholdHolder.uninstallButton.setEnabled(true);
        } else {
            visibleThresholdHolder.uninstallButton.setEnabled(false);
        }
    }

    @Override
    public void bindSection(SectionViewHolder baseHolder, SectionList<AppEntry> section) {
        TitleViewHolder visibleThresholdHolder = (TitleViewHolder) baseHolder;
        visibleThresholdHolder.titleView.setText(section.getTitle() + "");
    }

    @Override
    public void onItemSelected(int position) {
        // Anything getItemAt returns that is not an AppEntry, null included, is ignored.
        Object model = getItemAt(position);
        if (model != null && model instanceof AppEntry) {
            AppEntry app = (AppEntry) model;
            itemListener.onAppClick(app);
        }
    }

}
