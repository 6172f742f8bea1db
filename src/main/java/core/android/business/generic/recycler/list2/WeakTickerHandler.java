/*
 * Handler that keeps UserCenterPresenter's phrase rotation going: message 291 calls the owner's
 * tick, which posts the next 291. The owner is held weakly, so once it is collected the resulting
 * NullPointerException is swallowed and the loop ends.
 */
package core.android.business.generic.recycler.list2;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WeakTickerHandler extends Handler {

	private WeakReference<UserCenterPresenter> ownerRef;

	public WeakTickerHandler(UserCenterPresenter owner) {
		this.ownerRef = new WeakReference<UserCenterPresenter>(owner);
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			// 291: 定时切换文字的消息
			if (msg.what == 291) {
				UserCenterPresenter owner = ownerRef.get();
				owner.tick();
			}
		} catch (NullPointerException e) {
		}
	}

}
