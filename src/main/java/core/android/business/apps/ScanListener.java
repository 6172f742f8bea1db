package core.android.business.apps;

import java.util.List;

/**
 * Dir scanner listener
 *
 */
public interface ScanListener {
    /** item is found when scanning */
    void onItemFound(ApkItem item) ;
    /**
     * scan complete, items are the filtered results<br>
     * will not be called if no storage mounted
     */
    void onScanFinished(List<ApkItem> items) ;
    /** dir is scanned */
    void onDirScanned(String dir) ;
    /** no storages found, onScanFinished will not be called after onNoStorage */
    void onNoStorage() ;
}
