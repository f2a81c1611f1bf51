/*
 * Downloads a book's chapters page by page, starting at a selected chapter. It reports results,
 * saved chapters and progress to downloadCallback. setPaging sets the page range and
 * selectedIndex, and onChapterListLoaded uses that index to pick the chapter. checkPayment obtains
 * the download key that prepareDownload needs. prepareDownload fetches the chapter price map and,
 * for paid tasks, the last page. downloadNextPage is then called while hasMorePages is true.
 * pageNo, firstIndex and maxIndex are shared by the paging check and every progress formula.
 */
package com.nd.android.pandareader.zone.buy;

import android.text.TextUtils;

import com.nd.android.pandareader.ApplicationInit;
import com.nd.android.pandareader.common.ResultMessage;
import com.nd.android.pandareader.common.ToastUtils;
import com.nd.android.pandareader.common.UserIdProvider;
import com.nd.android.pandareader.download.NetworkState;
import com.nd.android.pandareader.payment.PaymentHelper;
import com.nd.android.pandareader.util.StringUtils;
import com.nd.android.pandareader.zone.ZoneUrlUtils;
import com.nd.android.pandareader.zone.novelzone.ChapterHelper;
import com.nd.android.pandareader.zone.novelzone.ChapterInfo;
import com.nd.android.pandareader.zone.sessionmanage.UserSession;
import com.nd.android.pandareaderlib.util.LogUtils;
import com.nd.android.pandareaderlib.util.storage.StorageUtils;
import com.nd.android.wydyc.R;

import java.util.HashMap;

public class ChapterDownloadTask extends DownloadTask{

	private ChapterInfo chapter;
    private String downloadKey;
  	/**
  	 * firstIndex is the first page of the run, pageNo the next page to fetch and maxIndex the last
  	 * page. hasMorePages holds while pageNo <= maxIndex.
  	 */
  	private int firstIndex = 1;
  	private  int pageNo = 1;
  	private int pageCount;
  	private int maxIndex = 1;
  	private int extra=0;
  	/**
  	 * Maps chapter id to price code, read as a String when a paid chapter is downloaded. Filled
  	 * only by a successful prepareDownload.
  	 */
  	private HashMap priceMap;
  	/**
  	 * Stays -1 until setPaging runs. onChapterListLoaded indexes the chapter array with it, so
  	 * setPaging must come first.
  	 */
  	private int selectedIndex = -1;
  	/**
  	 * Zero-based page holding the last bought chapter. It is set only for PaidChapterDownloadTask
  	 * and caps maxIndex in downloadNextPage.
  	 */
  	private int pageIndex = 0;
  	
	public ChapterDownloadTask(String sourceId,String shortName){
		super(sourceId,shortName);
	}
	
	
	public final int getSelectedIndex()
	{
		return selectedIndex;
	} 
	
	/**
	 * A header entry counts in pageCount, so one is taken off when hasHeader() is true.
	 */
	public final int getTotalPages()
	{
	  int i;
	  if (hasHeader()){
		  i = pageCount - 1;
	  }
	  else {
		  i = pageCount;
	  }
	  return i;
	}

	/**
	 * pageNo and firstIndex both start at firstPage, so pageNo - firstIndex is the number of pages
	 * already fetched.
	 */
	public final void setPaging(int selectedIndex, int firstPage, int lastPage, int extra)
	{
		this.selectedIndex = selectedIndex;
	    this.maxIndex = lastPage;
	    this.pageNo = firstPage;
	    this.firstIndex = firstPage;
	    this.extra = extra;
	}
	
	@Override
	public final void onChapterListLoaded(ChapterInfo[] chapters, String imgUrl)
	{
		this.pageCount = DownloadUtils.computeCount(this.selectedIndex, this.pageNo);
	    // With a null or empty array the chapter stays null, and checkPayment and prepareDownload
	    // then both return false.
	    this.chapter = (chapters != null) && (chapters.length > 0) ? chapters[this.selectedIndex] : null;
	}
	
	@Override
	public final boolean checkPayment(boolean confirmed)
	{
		boolean download_flag;
	    ResultMessage result;
	    if (this.chapter != null)
	    {
	    	downloadKey = DownloadUtils.getDownloadKey(this.chapter);
	      if (!TextUtils.isEmpty(this.downloadKey))
	      {
	        downloadKey = DownloadUtils.formatKey(this.downloadKey);
	        LogUtils.debug(downloadKey);
	        
	        String url = UserIdProvider.buildPayUrl(getPayUrl(), downloadKey, this.chapter.getId(), getSourceId(), true, getPayExtra(), hasHeader());
	        String dest_path = StorageUtils.resolvePath("/temp/download.xml");
	        result = PaymentHelper.requestPay(url, DownloadUtils.getCacheKey(downloadKey), dest_path, true);
	        
	        // State 5 means the payment request was accepted. A non-empty message with
	        // confirmed false stops the download, and the result goes to the callback.
	        if(result.getState()==5){
	        	String msg = result.getMessage();
	        	setPayInfo(result.getPayInfo());
	        	if(!TextUtils.isEmpty(msg)){
	        		if(!confirmed){
	        			download_flag = false;
	        		}
	        		else
	        			 download_flag=true;
	        	}
	        	else{
        			 download_flag=true;
	        	}
	        }
	        else if(result.getState()==-12){
	        	String resultCode = result.getErrorCode();
	        	if(StringUtils.isNumber(resultCode)){
	        		int code = Integer.parseInt(resultCode);
	    	        if ((code == 4) || (code == 10) || (code == 9)){
	    	        	download_flag = false;
	    	        }
	    	        else
	    	        {
	    	          ToastUtils.show(R.string.pay_fail);
	    	          abort();
	    	          download_flag = false;
	    	        }
	        	}
	        	download_flag = false;
	        }
	        else if (result.getState() == -9){
	        	if (UserSession.isLoggedIn())
		            ToastUtils.show(R.string.pay_fail);
		            else
		              ToastUtils.show(R.string.network_error);
		            abort();
	        	 download_flag = false;
	        }
	        else
	        {
	          ToastUtils.show(R.string.network_error);
	          abort();
	          download_flag = false;
	        }
	       
	      }
	      else
	      {
	        result =new ResultMessage(0);
	        download_flag = true;
	      }
	      // The callback gets the result only when the download will not go ahead. With
	      // confirmed set, a state 5 result is never forwarded.
	      if (((!confirmed) || (result.getState() != 5)) && (!download_flag) && (this.downloadCallback != null)){
	    	  this.downloadCallback.onResult(result);
	      }
	    }
	    else{
	      download_flag = false;
	    }
	   
	    return download_flag;
	}

	@Override
	public final boolean prepareDownload()
	{
		boolean download_flag;
	    ResultMessage result;
	    if (this.chapter != null)
	      if (!TextUtils.isEmpty(this.downloadKey))
	      {
	        String url = UserIdProvider.buildDownloadUrl(getDownloadUrl(), this.downloadKey, this.chapter.getId(), getSourceId(), true, getDownloadExtra(), hasHeader());
	        String save_path = StorageUtils.resolvePath("/temp/download.xml");
	        result = PaymentHelper.requestDownload(url, DownloadUtils.getCacheKey(this.downloadKey), save_path, true);
	        if (result.getState() == 5)
	        {
	          this.priceMap = result.getChapterMap();
	          if (this.priceMap != null && !this.priceMap.isEmpty()){
	              PaymentHelper.savePurchased(this.getBookId(), ZoneUrlUtils.getResourceId(this.getBookUrl()),this.priceMap.keySet());
	          }
	         
	          
	          if (this instanceof PaidChapterDownloadTask) {
	              // zero-based index of the page (20 chapters each) that holds the last bought chapter
	              int j = result.getChapterCount() + this.getSelectedOffset() + 1;
	              int page;
	              // For example, with a PAGE_SIZE of 20, 30 bought chapters and an offset of 9, j
	              // is 40, which divides evenly, so page is 2 and becomes 1 below. A j of 41 gives
	              // page 3, which becomes 2.
	              if (j % DownloadUtils.PAGE_SIZE == 0){
	            	  page = j / DownloadUtils.PAGE_SIZE;
	              }
	            	  
	              else{
	            	  page = 1 + j / DownloadUtils.PAGE_SIZE;
	              }
	              // The page number is made zero-based. When j is 0 or less, for example with no
	              // chapters bought and an offset of -1, page stays 0.
	              if (page > 0){
	            	  page--;
	              }
	              else{
	            	  page = 0;
	              }
	              this.pageIndex = page;
	              
	              this.setStartMessage(result.getStartMessage());
	            }
	          else {
	              this.setStartMessage(ApplicationInit.appContext.getString(R.string.start_free_chapter_download));
	        	  }
	          download_flag = true;
	          
	          }
	        else {
	  
		          // Here only codes 4 and 10 are quiet. Code 9 shows the pay failure toast and
		          // aborts, unlike in checkPayment.
		          if (result.getState() == -12) {
		            String resultCode = result.getErrorCode();
		            if (StringUtils.isNumber(resultCode)){
		              int code = Integer.parseInt(resultCode);
		              if ((code != 4) && (code != 10)) {
		                ToastUtils.show(R.string.pay_fail);
		                abort();
		              }
		            }
		          }
		          else if (result.getState() == -9) {
		              ToastUtils.show(R.string.pay_fail);
		              abort();
		            }
		          // Every state other than 5 sends its result to the callback, if there is one.
		          if (this.downloadCallback != null) {
		              downloadCallback.onResult(result);
		              download_flag = false;
		            }
		          download_flag = false;
		        }
	        
	       
	      }
	      
	      else {
	        this.setStartMessage(ApplicationInit.appContext.getString(R.string.start_free_chapter_download));
	        download_flag = true;
	      }
	    else
	    {
	      download_flag = false;
	    }
	    return download_flag;
	}

	@Override
	public final void downloadNextPage()
	{
		try {
		   // pageNo is advanced before parsing, so inside the loop pageNo - firstIndex counts the
		   // current page as fetched. The first page gives 1.
		   String pageUrl = ChapterHelper.buildPageUrl(getBookUrl(), null, getBookId(), getBookName(), getPageSize(), pageNo);
		   pageNo+=1;
		   ChapterInfo[] chapterArray = chapterParser.parse(pageUrl, getBookId(), getBookName());
		   // Paid tasks stop at the page of the last bought chapter. Other tasks run to the page
		   // count the parser reports.
		   this.maxIndex = (this instanceof PaidChapterDownloadTask) ? (this.firstIndex + pageIndex) : chapterParser.getPageCount();
		   
	    if ((chapterArray != null) && (chapterArray.length > 0))
	    {
	        for(int index = 0;index<chapterArray.length;index++){ 
	        	ChapterInfo chapter = chapterArray[index];
	        	// Network state is checked before each chapter. A loss shows a toast and throws,
	        	// which ends this call.
	        	if(!NetworkState.isAvailable()){
	        		 ToastUtils.show(NetworkState.isAvailable() ? R.string.network_error : R.string.common_message_netConnectFail);
	        		 throw new Exception("net connect fail");
	        	}
	        	// Only chapters accepted by shouldDownload and not yet stored locally are fetched.
	        	// A paid chapter gets its price code from priceMap, or null if it has none.
	        	if((chapter!=null)&&shouldDownload(chapter)){
	        		if(TextUtils.isEmpty(ChapterHelper.getLocalPath(chapter))){
	        			String chapterId = chapter.getId();
	        			String chapterName = chapter.getName();
	        			String savePath = DownloadUtils.getChapterPath(chapterId,chapterName);
	        			if (chapter.needsPay()){
	        				    String priceCode = this.priceMap != null ? (String)this.priceMap.get(chapterId) : null;
	        				    this.downloadPaidChapter(chapterId, chapterName,priceCode, chapter.getIndex());
	        			}
	        			else{
	        				 this.downloadFreeChapter(chapter);
	        			}
	        				 DownloadUtils.markDownloaded(savePath);
	        		          if (this.downloadCallback != null){
	        		            	this.downloadCallback.onChapterSaved(chapter.getIndex(),savePath);
	        		          }
	        		          // Once downloading has turned false, the loop stops right after the
	        		          // chapter just saved, and the end-of-page progress is skipped.
	        		          if(!downloading) {
	        		               break;
	        		          }
	        	    }
	        	  
	        	}
	        	int fraction = 0;
	        	if ((this.downloadCallback != null)){
	        		if(pageNo - this.firstIndex==1){ //the first page
	        			// On the first page, chapters up to the selected offset are skipped with
	        			// continue, so they report no progress and do not reach onChapterStep.
	        			if(index<=getSelectedOffset()){
	        				continue;
	        			}else{
	   	        	      int totalPages = DownloadUtils.computeCount(chapterArray.length, this.firstIndex);
	   	        	      // Progress on the first page counts chapters past the selected one and
	   	        	      // divides by the number of pages in the run. The run length is maxIndex
	   	        	      // - firstIndex + 1, or 1 when maxIndex does not exceed firstIndex.
	   	        	      fraction = (index - getSelectedOffset())* 100/ (totalPages - getTotalPages())/ (this.maxIndex - this.firstIndex <= 0 ? 1 : this.maxIndex - this.firstIndex + 1);
	        			}
	        		}
	        		else if(pageNo - this.firstIndex>1){//the next page
	        			 // For example, with pages 1 to 3 and the second page of 20 chapters
	        			 // (pageNo 3), index 9 gives 10 * 100 / 20 / 3 = 8. Adding 100 * 1 / 3 =
	        			 // 33 gives 41.
	        			 int progress = ((index + 1) * 100/ chapterArray.length/ (this.maxIndex - this.firstIndex <= 0 ? 1 : this.maxIndex - this.firstIndex + 1));
	        			 progress+=  (100 * (-1 + (pageNo - this.firstIndex)) / (this.maxIndex - this.firstIndex <= 0 ? 1 : this.maxIndex - this.firstIndex + 1));
	        			 fraction = (progress);
	        		}
	        		else{
	        			fraction = 0;
	        		}
	        		  this.downloadCallback.onProgress(fraction);
	                  DownloadUtils.setProgress(fraction);
	        	}
	        	onChapterStep();
	        }
	      
	     
	      if ((this.downloadCallback == null) || (!downloading)){
	    	  return;
	      }
	      else
	      {
	        // For example, after 2 of pages 1 to 3, pageNo is 3 and progress is 100 * 2 / 3 = 66.
	        int progress = 100 * (pageNo - firstIndex) / (maxIndex - firstIndex > 0 ? maxIndex - firstIndex + 1 : 1);
	        this.downloadCallback.onProgress(progress);
	        DownloadUtils.setProgress(progress);
	        return;
	      }
	    }
	    else {
	        // An empty or unparsed page shows a toast and throws, ending the run.
	        ToastUtils.show(!NetworkState.isAvailable() ? R.string.common_message_netConnectFail : R.string.network_error);
	        throw new Exception("download fail!");
	    }
		} catch (Throwable throwable) {
			// Passes any throwable through unchanged. Checked exceptions escape without being
			// declared, and nothing is wrapped.
			throw ChapterDownloadTask.<RuntimeException>rethrowUnchecked(throwable);
		}
	}


	@Override
	public final void onDownloadFinished()
	{
		super.onDownloadFinished();
	    DownloadUtils.reset();
	}
	
	@Override
	public final boolean hasMorePages()
	{
	    return pageNo <= maxIndex;
	}
	
	@Override
	public final String getBookUrl()
	{
		String currentUrl;
	    // When the base class has no book URL, one is built from the book id and source id.
	    if ((TextUtils.isEmpty(super.getBookUrl())))
	    	currentUrl = UserIdProvider.buildBookUrl(getBookId(), getSourceId());
	    else
	    	currentUrl = super.getBookUrl();
	    return currentUrl;
	}
	
	private int getSelectedOffset()
	{
	  // A header entry takes one place in the list, so the offset is one less than selectedIndex
	  // when hasHeader() is true.
	  int i = this.selectedIndex;
	  if (hasHeader()){
		  i--;
	  }
	  return i;
	}

	// lets checked exceptions pass through a method that does not declare them
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T
	{
		throw (T) thrown;
	}
	
}
