package com.nd.android.pandareader.common.widget.dialog;

import android.content.Context;

/** The builder under the name that UserEditActivity uses. */
public class CommonDialogBuilder extends DialogBuilder
{
	public CommonDialogBuilder(Context context)
	{
		super(context);
	}
}
