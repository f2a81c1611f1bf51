package com.nd.android.pandareader.zone.buy;

/**
 * Told by the pay dialog's item actions when an item's action has ended (the dialog is closed by
 * then), so the caller of BuyDialogHelper.showMessageDialog can go on.
 */
public interface OnFinishCallback {
	void onFinish();
}
