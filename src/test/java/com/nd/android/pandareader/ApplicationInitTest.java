/*
 * Checks under Robolectric that the application the runner creates is an ApplicationInit, and that
 * the static appContext field holds that same instance.
 */
package com.nd.android.pandareader;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApplicationInitTest
{
	@Test
	public void appStartsWithItsApplicationAndContext()
	{
		assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationInit);
		assertSame(RuntimeEnvironment.getApplication(), ApplicationInit.appContext);
	}
}
