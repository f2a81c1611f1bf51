package com.nd.android.pandareader.common;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The reply of a payment or download request: its state, message, error code, pay info, the
 * prices of the chapters (chapter id to price) and their count, and the text shown when a
 * download starts. It also carries what the pay dialog shows: title, content, tip and pay items.
 */
public class ResultMessage {
	private int state;
	private String message;
	private String errorCode;
	private String payInfo;
	private HashMap chapterMap;
	private int chapterCount;
	private String startMessage;
	private String title;
	private String content;
	private String tip;
	private ArrayList<PayItem> payItems;

	public ResultMessage(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getPayInfo() {
		return payInfo;
	}

	public void setPayInfo(String payInfo) {
		this.payInfo = payInfo;
	}

	public HashMap getChapterMap() {
		return chapterMap;
	}

	public void setChapterMap(HashMap chapterMap) {
		this.chapterMap = chapterMap;
	}

	public int getChapterCount() {
		return chapterCount;
	}

	public void setChapterCount(int chapterCount) {
		this.chapterCount = chapterCount;
	}

	public String getStartMessage() {
		return startMessage;
	}

	public void setStartMessage(String startMessage) {
		this.startMessage = startMessage;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTip() {
		return tip;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public ArrayList<PayItem> getPayItems() {
		return payItems;
	}

	public void setPayItems(ArrayList<PayItem> payItems) {
		this.payItems = payItems;
	}
}
