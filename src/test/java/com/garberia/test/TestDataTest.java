/*
 * Runs the JUnit 3 TestData case under Robolectric, where the shadowed AndroidTestCase keeps the
 * context that setContext hands in.
 */
package com.garberia.test;

import junit.framework.TestSuite;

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
	public void theJUnit3SuiteFindsTestDataLogAndItParsesC1WithTheAppContext() throws Throwable {
		// testAt(0) takes the first test the suite found, and the cast requires it to be a
		// TestData.
		TestData testData = (TestData) new TestSuite(TestData.class).testAt(0);
		testData.setContext(RuntimeEnvironment.getApplication());
		testData.testDataLog();
		assertTrue(ShadowLog.getLogsForTag("TestData").get(0).msg.contains("体重指数"));
	}
}
