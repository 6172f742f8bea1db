/*
 * Routes a tap on a list row using the VSCommonItem stored in the view's info tag. It first stamps
 * the item with the channel-prefixed path and the class name of the view's context. Taps on
 * download buttons are logged and then sent to the market, a URL, or ViewFactory's download
 * handling, depending on item type, download type and download state. Taps on any other view go to
 * JumpDispatcher. Every exception is swallowed, including the one thrown for a missing tag, so a
 * failed click does nothing.
 */
package core.android.business.generic.viewhelper;

import android.view.View;

import core.android.business.ViewIds;
import core.android.business.channel.ChannelHolder;
import core.android.business.preference.VSPref;
import core.android.business.view.downloadbtn.BaseDownloadBtn;
import core.android.library.data.VSCommonItem;
import core.android.library.download.model.DownloadStateUtil;
import core.android.library.log.Logger;
import core.android.library.stats.EventLogger;
import core.android.library.util.LaunchUtils;
import core.android.library.util.MarketUtils;

import hugo.weaving.DebugLog;

public class ItemClickListener implements View.OnClickListener {
	@Override
	@DebugLog
	public void onClick(View v) {
            try {
                VSCommonItem item = (VSCommonItem) v.getTag(ViewIds.tag_info);
                if (item == null) {
                    throw new NullPointerException("v.getTag() can not be null!!!");
                }
                item.vsFullFrom = ChannelHolder.getInstance().getChannel() + item.getPath();
                Logger.log("JSMITH", "item.vsFullFrom = " + item.vsFullFrom);
                item.activityName = v.getContext().getClass().getSimpleName();
                if (v instanceof BaseDownloadBtn) {
                    if (item.publish_type == 1) {
                        EventLogger.logEvent(v.getContext(), "R004D2", item.objid);
                    }
                    int downloadStateBaseState = DownloadStateUtil.getBaseState(item.downloadState);
                    EventLogger.reportItemClick(v.getContext(), downloadStateBaseState, item);
                    boolean isForbidDownlaod = VSPref.getBoolean(v.getContext(), "FORBIDDEN_DOWNLOAD");
                    // Base state 0 or 8 counts as the install case. It decides both the market and
                    // URL shortcuts below and whether handleDownloadClickWithDialog may show the
                    // first-download prompt.
                    boolean isInstall = downloadStateBaseState == 0 || downloadStateBaseState == 8;
                    final boolean isShowWallPaperDailog = VSPref.getBoolean(v.getContext(), "SHOW_WALLPAPER_DIALOG");
                    // For item type 1, the dialog route is taken only when the wallpaper-dialog
                    // preference is set and downloads are not forbidden. In every other case the
                    // download starts directly.
                    if (item.item_type == 1) {
                        if (isShowWallPaperDailog) {
                            if (isForbidDownlaod) {
                                ViewFactory.handleDownloadClick(v.getContext(), item);
                            } else {
                                ViewFactory.handleDownloadClickWithDialog(v.getContext(), isInstall, item);
                            }
                        } else {
                            ViewFactory.handleDownloadClick(v.getContext(), item);
                        }
                    } else {
                        // Anything not matched here falls to the last branch. For example,
                        // download type 2 with base state 5 skips the URL shortcut and reaches
                        // handleDownloadClickWithDialog with the install flag false, so no
                        // first-download prompt is shown.
                        if (isInstall && item.downloadType == 0) {//app
                            MarketUtils.openInMarket(v.getContext(), item.objid);
                        } else if (item.downloadType == 1) {
                            if (isForbidDownlaod) {
                                MarketUtils.openInMarket(v.getContext(), item.objid);
                            } else {
                                ViewFactory.handleDownloadClickWithDialog(v.getContext(), isInstall, item);
                            }
                        } else if (isInstall && item.downloadType == 2) {//url
                            LaunchUtils.openUrl(v.getContext(), item.download_url);
                        } else {
                            ViewFactory.handleDownloadClickWithDialog(v.getContext(), isInstall, item);
                        }
                    }
                } else {
                    JumpDispatcher.dispatchJump(item.jump_css, v.getContext(), item, null);
                }
            } catch (Exception e) {
                // ignore
            }
            
	}
}
