package core.android.library.http;

/**
 * 缓存策略
 */

public enum CacheMode {
    NoCache,      // 不缓存

    Refresh,

    UseCache    // 优先使用缓存
}
