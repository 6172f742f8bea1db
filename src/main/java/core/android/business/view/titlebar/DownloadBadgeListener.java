/*
 * Download observer that keeps a key and a count. It rewrites its stored pair only when an
 * incoming notification has the same key, compared null-safely by TextUtils.equals, and the same
 * count.
 */
package core.android.business.view.titlebar;

import android.text.TextUtils;

import core.android.library.download.support.DownloadDataObserver;

class DownloadBadgeListener implements DownloadDataObserver {

  private String badgeKey;
  private int badgeCount;

  final DownloadButtonWithBadgeView owner;

  DownloadBadgeListener(DownloadButtonWithBadgeView badgeView) {
    this.owner = badgeView;
  }

  private void setState(String key,
                        int value) {
    badgeKey = key;
    badgeCount = value;
  }

  @Override
  public void onDownloadStatusChanged(String object,
                                      int count) {
    if (TextUtils.equals(object, badgeKey) && count == badgeCount) {
      setState(object, count);
    }
  }
}
