package com.nd.android.pandareader.zone.buy;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.pandareader.common.net.OnPullListener;
import com.nd.android.pandareader.common.net.PullRequest;
import com.nd.android.pandareader.zone.novelzone.TROChapterActivity;
import com.nd.android.pandareaderlib.util.LogUtils;

/**
 * Closes the buy UI once the type 1 pay request ends, whichever way it ends. Success and error
 * both dismiss the dialog, hide the waiting indicator, call onFinish and finish a
 * TROChapterActivity, so the steps match those PayItemClickListener runs inline. The pulled data
 * is never read, and an error additionally logs the request id.
 */
final class PayRequestCallback implements OnPullListener{

	final PayItemClickListener owner;
  
	PayRequestCallback(PayItemClickListener owner){
		this.owner = owner;
	}

	@Override
	public final void onPulled(int id, Object data, PullRequest request)
	{
		if((owner.dialog!=null)&&owner.dialog.isShowing()){
			this.owner.dialog.dismiss();
		}
		if ((this.owner.activity != null) && ((this.owner.activity instanceof BaseActivity))){
			((BaseActivity)this.owner.activity).hideWaiting();
		}
		if (this.owner.callback != null) {
			this.owner.callback.onFinish();
		}
		if ((this.owner.activity != null) && ((this.owner.activity instanceof TROChapterActivity))){
			this.owner.activity.finish();
		}
	}

	@Override
	public final void onError(int id, int code, PullRequest request)
	{
		if ((this.owner.dialog != null) && (this.owner.dialog.isShowing())) {
			this.owner.dialog.dismiss();
		}
		if ((this.owner.activity != null) && ((this.owner.activity instanceof BaseActivity))){
			((BaseActivity)this.owner.activity).hideWaiting();
		}
		if (this.owner.callback != null) {
			this.owner.callback.onFinish();
		}
		if ((this.owner.activity != null) && ((this.owner.activity instanceof TROChapterActivity))) {
			this.owner.activity.finish();
		}
		// Only the request id is logged. The error code is not used.
		LogUtils.debug(Integer.valueOf(id));
	}
}
