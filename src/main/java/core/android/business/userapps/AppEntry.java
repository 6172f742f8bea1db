/*
 * Describes one installed application for the app-list screens. It extends the package and version
 * data with the APK file, its display label, and a size that starts unmeasured. LoaderHandler and
 * StatsObserver fill in the size later.
 */
package core.android.business.userapps;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

public class AppEntry extends PackageBase {
    public ApplicationInfo info;
    public File sourceFile;
    public boolean sourceExists;
    /**
     * Both sizeDirty being true and totalSize being -1 mean the size still needs to be measured;
     * loadSizes2 picks up entries in either state.
     */
    public boolean sizeDirty = true;
    public long totalSize;
    public String sizeText;
    public String label;
    public boolean userApp;

    public AppEntry(Context context, ApplicationInfo info) {
        super(context, info);
        this.sourceFile = new File(info.sourceDir);
        this.info = info;
        this.totalSize = -1L;
        this.userApp = isUserApp(info);
        loadLabel(context);
    }

    // Updated system apps count as user apps.
    public static boolean isUserApp(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
    }

    public void loadLabel(Context context) {
        // The label is kept only if it was already loaded and the APK existed at that time.
        // Otherwise it is loaded again. The package name is used when the APK file is missing or
        // the label is null.
        if (this.label != null && this.sourceExists) {
            return;
        }
        if (!this.sourceFile.exists()) {
            this.sourceExists = false;
            this.label = this.info.packageName;
        } else {
            this.sourceExists = true;
            CharSequence text = info.loadLabel(context.getPackageManager());
            this.label = text != null ? text.toString() : this.info.packageName;
        }
    }
}
