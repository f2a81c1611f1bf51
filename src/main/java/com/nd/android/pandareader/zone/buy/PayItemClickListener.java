/*
 * Runs a pay tile's action when it is tapped, chosen by the item's action type. Type 0 opens
 * itemCode as an absolute URL in ShowInfoBrowserActivity, 1 sends a request whose
 * PayRequestCallback closes the UI, 2 hands itemCode to ActionDispatcher, 3 starts a SignInTask,
 * and 4 opens the URL parsed from itemCode. Other types do nothing. Each action shows the waiting
 * indicator first and ends with the same steps. The dialog is dismissed, the indicator hidden and
 * onFinish called, and a TROChapterActivity is finished. Types 0, 2 and 4 run these steps inline;
 * types 1 and 3 run them in their callback or task. PayRequestCallback and SignInTask read the
 * package-private fields, and SignInTask writes signData.
 */
package com.nd.android.pandareader.zone.buy;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.nd.android.pandareader.BaseActivity;
import com.nd.android.pandareader.EventTracker;
import com.nd.android.pandareader.common.UrlUtils;
import com.nd.android.pandareader.common.net.DataPuller;
import com.nd.android.pandareader.common.net.ProtocolType;
import com.nd.android.pandareader.common.widget.dialog.CommonDialog;
import com.nd.android.pandareader.util.UiUtils;
import com.nd.android.pandareader.zone.ShowInfoBrowserActivity;
import com.nd.android.pandareader.zone.ndaction.ActionDispatcher;
import com.nd.android.pandareader.zone.novelzone.TROChapterActivity;
import com.nd.netprotocol.NdActionData;
import com.nd.netprotocol.NdSignData;

final class PayItemClickListener
  implements View.OnClickListener
{
final BuyDialogHelper owner;
  private int actionType;
  Activity activity;
  /**
   * May be null when the dialog was built without supSignIn. Every dismiss checks for that.
   */
  CommonDialog dialog;
  private String itemCode;
  OnFinishCallback callback;
  NdSignData signData;

  public PayItemClickListener(BuyDialogHelper owner, Activity activity, CommonDialog dialog, int actionType, String itemCode, OnFinishCallback callback)
  {
    this.owner = owner;
    this.activity = activity;
    this.dialog = dialog;
    this.actionType = actionType;
    this.itemCode = itemCode;
    this.callback = callback;
  }

  @Override
  public final void onClick(View view)
  {
    switch (this.actionType)
    {
    default:
    	return;
    case 0:
		if((activity!=null)&&(activity instanceof BaseActivity)){
			((BaseActivity) activity).showWaiting(0);
		}
        Intent urlIntent = new Intent(this.activity, ShowInfoBrowserActivity.class);
        // The browser activity reads the target URL from the "code_visit_url" extra.
        urlIntent.putExtra("code_visit_url", UrlUtils.toAbsoluteUrl(this.itemCode));
        this.activity.startActivity(urlIntent);
		if((dialog!=null)&&dialog.isShowing()){
			dialog.dismiss();
		}
	    if ((this.activity != null) && ((this.activity instanceof BaseActivity))) {
	      ((BaseActivity)this.activity).hideWaiting();
	    }
	    // onFinish runs after the dialog is dismissed and before a TROChapterActivity is finished.
	    if (this.callback != null)
	      this.callback.onFinish();
	    if ((this.activity != null) && ((this.activity instanceof TROChapterActivity)))
	      this.activity.finish();
	    break;
    case 1:
		if((activity!=null)&&(activity instanceof BaseActivity)){
			((BaseActivity) activity).showWaiting(0);
		}
		DataPuller network = new DataPuller();
		String url = UrlUtils.toAbsoluteUrl(this.itemCode);
		// The pulled data is not read. PayRequestCallback runs the same closing steps on success
		// and on error.
		network.pull(ProtocolType.ACT, 7001,url , NdActionData.class, null, null,new PayRequestCallback(this), true);
    	break;
    case 2:
		if((activity!=null)&&(activity instanceof BaseActivity)){
			((BaseActivity) activity).showWaiting(0);
		}
	    ActionDispatcher.create(this.activity).dispatch(this.itemCode, true);
		if((dialog!=null)&&dialog.isShowing()){
			dialog.dismiss();
		}
	    if ((this.activity != null) && ((this.activity instanceof BaseActivity)))
	      ((BaseActivity)this.activity).hideWaiting();
	    if (this.callback != null)
	      this.callback.onFinish();
	    if ((this.activity != null) && ((this.activity instanceof TROChapterActivity)))
	      this.activity.finish();
	    break;
    case 3:  //签到
      // The tap is acted on only when UiUtils.isClickAllowed passes for this view's hash code with
      // 1000. Otherwise nothing happens and the waiting indicator is not shown.
      if (UiUtils.isClickAllowed(view.hashCode(), 1000))
      {
  		if((activity!=null)&&(activity instanceof BaseActivity)){
  			((BaseActivity) activity).showWaiting(0);
  		}
    	EventTracker.onEvent(this.activity, "50001", "本地签到1（个人中心）");
        SignInTask task = new SignInTask(this);
        task.execute(new String[0]);
      }
      break;
    case 4:
		if((activity!=null)&&(activity instanceof BaseActivity)){
			((BaseActivity) activity).showWaiting(0);
		}
	    // The dispatcher instance is not used here. The URL comes from the static parseActionUrl.
	    ActionDispatcher.create(this.activity);
	    String s = ActionDispatcher.parseActionUrl(this.itemCode);
	    Intent actionIntent = new Intent(this.activity, ShowInfoBrowserActivity.class);
	    actionIntent.putExtra("code_visit_url", s);
	    this.activity.startActivity(actionIntent);
		if ((this.dialog != null) && (this.dialog.isShowing()))
			this.dialog.dismiss();
		if ((this.activity != null) && ((this.activity instanceof BaseActivity)))
			((BaseActivity)this.activity).hideWaiting();
		if (this.callback != null)
			this.callback.onFinish();
		if ((this.activity != null) && ((this.activity instanceof TROChapterActivity)))
			this.activity.finish();
		break;
    }
  }
}
