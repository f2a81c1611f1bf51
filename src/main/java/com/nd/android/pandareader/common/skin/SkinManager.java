/*
 * Resolves a colour resource by its name at run time, through the application context.
 */
package com.nd.android.pandareader.common.skin;

import android.content.Context;

import com.nd.android.pandareader.ApplicationInit;

public class SkinManager {

	/**
	 * The colour resource of that name.
	 */
	public static int getColor(String name) {
		Context context = ApplicationInit.appContext;
		// An unknown name gives id 0, which getColor rejects with Resources.NotFoundException.
		return context.getResources().getColor(context.getResources().getIdentifier(name, "color", context.getPackageName()));
	}
}
