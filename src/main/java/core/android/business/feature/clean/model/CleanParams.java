/*
 * Groups four optional lists of CleanItem, one per cleaning category, all null until assigned.
 */
package core.android.business.feature.clean.model;

import java.util.List;

// 应用清理参数
public class CleanParams {

    public List<CleanItem> appCacheItems = null; // 缓存清理
    public List<CleanItem> thumbnailItems = null; // 缩略图清理
    public List<CleanItem> externalCacheItems = null; // 空文件夹清理
    public List<CleanItem> tempFileItems = null; // 残留（临时、日志）文件清理

}
