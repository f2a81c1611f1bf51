package com.nd.android.pandareader.zone.ndaction;

import android.telephony.SmsManager;
import android.text.TextUtils;

/**
 * paysmssend: sends the text of parameter "conent" to the number of parameter "phone" by SMS.
 */
public class PaySmsSendNdAction extends NdAction
{
	@Override
	public int run(ActionRequest request)
	{
		String phone = request.getParam("phone");
		if (TextUtils.isEmpty(phone)) {
			return -1;
		}
		SmsManager.getDefault().sendTextMessage(phone, null, request.getParam("conent"), null, null);
		return 0;
	}
}
