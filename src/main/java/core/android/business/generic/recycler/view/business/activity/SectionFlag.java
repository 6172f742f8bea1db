/*
 * Tags a section as ongoing (true) or completed (false); DownloadAdapter reads the flag to show or
 * hide the clear view.
 */
package core.android.business.generic.recycler.view.business.activity;

public class SectionFlag {

    boolean ongoing;

    public SectionFlag(boolean ongoing) {
            this.ongoing = ongoing;
    }
}
