package com.garberia.test;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAndroidTestCase.class)
public class TestDataTest {

	@Test
	public void testDataLogParsesC1WithTheAppContext() throws Throwable {
		TestData testData = new TestData();
		testData.setContext(RuntimeEnvironment.getApplication());
		testData.TestDataLog();
		assertTrue(ShadowLog.getLogsForTag("TestData").get(0).msg.contains("体重指数"));
	}
}
