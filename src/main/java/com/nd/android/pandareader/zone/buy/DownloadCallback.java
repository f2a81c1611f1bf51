/*
 * Receives a download task's events. Start, page start, saved chapter, completion and cancel must
 * be implemented. Result messages and progress percentages are ignored unless overridden.
 */
package com.nd.android.pandareader.zone.buy;

import com.nd.android.pandareader.common.ResultMessage;

public abstract class DownloadCallback
{
  public abstract void onStart();

  public abstract void onPageStart(int page);

  public abstract void onChapterSaved(int index, String path);

  public abstract void onComplete(DownloadTask task, boolean success, String error);

  public void onResult(ResultMessage message)
  {
  }

  public void onProgress(int progress)
  {
  }

  public abstract void onCancel();
  
}
