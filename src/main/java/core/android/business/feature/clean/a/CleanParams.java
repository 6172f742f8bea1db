/*
 * Groups four optional lists of CleanItem, one per cleaning category, all null until assigned.
 */
package core.android.business.feature.clean.a;

import java.util.List;

// 应用清理参数
public class CleanParams {

    public List<CleanItem> cacheItems = null; // 缓存清理
    public List<CleanItem> residueItems = null; // 残留清理
    public List<CleanItem> apkItems = null; // 安装包清理
    public List<CleanItem> logItems = null; // 日志清理

}
