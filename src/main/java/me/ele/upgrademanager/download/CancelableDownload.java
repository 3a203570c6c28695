/*
 * Handle for a running download that ends it by unsubscribing its Rx subscription. isFinished only
 * reports whether that subscription is unsubscribed, so it is true after completion as well as
 * after cancel. The pending reference and the dispatcher are shared with the code that built the
 * handle, and cancel clears both.
 */
package me.ele.upgrademanager.download;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicReference;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

class CancelableDownload implements DownloadHandle {

	private boolean callOnMainThread;
	private AtomicReference<String> pendingRef;
	private Subscription subscription;
	private DownloadCallbackDispatcher dispatcher;

	public CancelableDownload(
		boolean callOnMainThread,
		AtomicReference<String> pendingRef,
		DownloadCallbackDispatcher dispatcher,
		Subscription subscription) {

		this.callOnMainThread = callOnMainThread;
		this.pendingRef = pendingRef;
		this.subscription = subscription;
		this.dispatcher = dispatcher;
	}

	@Override
	public boolean isFinished() {
		return subscription.isUnsubscribed();
	}

	@Override
	public void cancel() {
		// A second cancel, or a cancel after the subscription has ended, does nothing.
		if (!subscription.isUnsubscribed()) {
			// The snapshot is taken before unsubscribe and reset, so onCancel goes to the snapshot
			// and not to the reset dispatcher.
			final DownloadCallbackDispatcher snapshot = dispatcher.snapshot();
			subscription.unsubscribe();
			dispatcher.reset();
			pendingRef.set(null);

			// 需要时切换到主线程回调
			if (callOnMainThread && Looper.myLooper() != Looper.getMainLooper()) {
				AndroidSchedulers.mainThread().createWorker().schedule(new Action0() {
					@Override
					public void call() {
						snapshot.onCancel();
					}
				});
			} else {
				snapshot.onCancel();
			}
		}
	}

}
