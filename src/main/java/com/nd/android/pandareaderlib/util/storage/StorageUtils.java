package com.nd.android.pandareaderlib.util.storage;

import com.nd.android.pandareader.ApplicationInit;

import java.io.File;

public final class StorageUtils
{
	/** The absolute path of that file under the app's own storage, its folders made. */
	public static String resolvePath(String path)
	{
		File file = new File(ApplicationInit.appContext.getFilesDir(), path);
		file.getParentFile().mkdirs();
		return file.getAbsolutePath();
	}
}
