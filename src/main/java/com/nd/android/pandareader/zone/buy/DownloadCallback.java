package com.nd.android.pandareader.zone.buy;

import com.nd.android.pandareader.common.ResultMessage;

/**
 * onResult and onProgress default to no-ops. A subclass overrides them only when it wants payment
 * results or progress percentages.
 */
public abstract class DownloadCallback
{
  public abstract void onStart();

  public abstract void onPageStart(int paramInt);

  public abstract void onChapterSaved(int paramInt, String paramString);

  public abstract void onComplete(DownloadTask paramDownloadTask, boolean paramBoolean, String paramString);

  public void onResult(ResultMessage paramCmwap3Message)
  {
  }

  public void onProgress(int progress)
  {
  }

  public abstract void onCancel();
  
}
