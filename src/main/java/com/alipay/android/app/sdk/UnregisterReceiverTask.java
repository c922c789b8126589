/*
 * Runs after a matching package-added broadcast: it closes the install dialog, marks the package
 * as added, stops listening and wakes the thread waiting on PayController.lock.
 */
package com.alipay.android.app.sdk;

final class UnregisterReceiverTask implements Runnable {
	final PackageAddedReceiver receiver;

	UnregisterReceiverTask(PackageAddedReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public final void run() {
		this.receiver.owner.installDialog.dismiss();
		// Set before notify so the woken thread sees packageAdded as true.
		this.receiver.owner.packageAdded = true;
		this.receiver.owner.context
				.unregisterReceiver(this.receiver.owner.packageAddedReceiver);
		synchronized (PayController.lock) {
			PayController.lock.notify();
		}
	}
}
