package com.nd.android.pandareader.recharge.alipay;

/**
 * Settings of the recharge page (ActionDispatcher.buildAlipayUrl).
 */
public class AlipayConfig
{
	/** The version of the recharge interface that the app speaks, sent to the recharge page. */
	public static String version = "1.0";
}
