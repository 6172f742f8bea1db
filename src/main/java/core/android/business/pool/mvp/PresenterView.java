/*
 * Declares the operations a presenter-driven view exposes: setting a context, binding a view,
 * refreshing and releasing. No call order is enforced here.
 */
package core.android.business.pool.mvp;

import android.content.Context;

public interface PresenterView<ViewProvidedOps> {
    /* 设置上下文 */
    void setContext(Context context);

    /* Bind */
    void bindView(ViewProvidedOps v);
    /* 刷新 */
    void refresh();
    /* 释放 */
    void release();
}
