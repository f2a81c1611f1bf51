package com.nd.android.pandareader.zone.buy;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.pandareader.bookread.text.SidebarActivity;
import com.nd.android.pandareader.bookshelf.usergrade.UserGradeActivity;
import com.nd.android.pandareader.common.ActivityStack;
import com.nd.android.pandareader.common.ToastUtils;
import com.nd.android.pandareader.download.NetworkState;
import com.nd.android.pandareader.zone.novelzone.TROChapterActivity;
import com.nd.android.pandareader.zone.style.StyleActivity;
import com.nd.android.wydyc.R;
import com.nd.netprotocol.NdDataHelper;

/**
 * Performs the sign-in action off the UI thread and stores its result in the listener's signData.
 * onPreExecute clears signData, so a stale value from an earlier tap cannot count as success.
 * doInBackground fetches new data only when the network is available. onPostExecute first closes
 * the UI the same way the other actions do, then reports the outcome with toasts.
 */
final class SignInTask extends AsyncTask
{

	final PayItemClickListener owner;

	SignInTask(PayItemClickListener owner)
	{
		super();
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		if (NetworkState.isAvailable())
		owner.signData = NdDataHelper.getSignData();
		// Without network no fetch happens and signData is still null from onPreExecute, so the
		// result is false.
		return this.owner.signData != null ? Boolean.valueOf(true) : Boolean.valueOf(false);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		Boolean success = (Boolean)result;
		super.onPostExecute(success);
		if ((this.owner.dialog != null) && (this.owner.dialog.isShowing()))
		this.owner.dialog.dismiss();
		if ((this.owner.activity != null) && ((this.owner.activity instanceof BaseActivity)))
			((BaseActivity)this.owner.activity).hideWaiting();

		if (this.owner.callback != null)
			this.owner.callback.onFinish();
		if ((this.owner.activity != null) && ((this.owner.activity instanceof TROChapterActivity)))
			this.owner.activity.finish();
		// On success the sign time is recorded. If there is toast text, it is shown, and the
		// activity ActivityStack returns for 1 refreshes its sign state when it is a
		// StyleActivity, SidebarActivity or UserGradeActivity. With no toast text, result state
		// 10001 shows the comment_signed message.
		if (success.booleanValue()) {
		  NdDataHelper.setLastSignTime(System.currentTimeMillis());
		  if (this.owner.signData != null)
		  {
			if (!TextUtils.isEmpty(this.owner.signData.getToastText()))
			{
			  ToastUtils.show(this.owner.signData.getToastText());
			  BaseActivity activity = ActivityStack.getInstance().getActivity(1);
			  if (activity != null)
				if ((activity instanceof StyleActivity))
				  ((StyleActivity)activity).refreshSignState(false, true);
			  else if ((activity instanceof SidebarActivity))
				((SidebarActivity)activity).refreshSignState(false, true);
			  
			  else if ((activity instanceof UserGradeActivity))
				((UserGradeActivity)activity).refreshSignState();
			}
			else if (this.owner.signData.getResultState() == 10001) {
				ToastUtils.show(R.string.comment_signed);
			}
		  }
		  
		}
		  else {
			  // Any failure, including no network, shows the same sign-in network error message.
			  ToastUtils.show(R.string.comment_sign_network_error);
		  }
		  
		
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		this.owner.signData = null;
	}
	
}
