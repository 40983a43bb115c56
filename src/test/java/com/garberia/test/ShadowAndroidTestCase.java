package com.garberia.test;

import android.content.Context;
import android.test.AndroidTestCase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for TestData: android-all 15 has no android.test.AndroidTestCase and the
 * compile-time jar holds only stubs, so the context that an instrumentation would hand in is kept
 * here.
 */
@Implements(value = AndroidTestCase.class, isInAndroidSdk = false)
public class ShadowAndroidTestCase {
	private Context context;

	@Implementation
	protected void __constructor__() {
	}

	@Implementation
	public void setContext(Context context) {
		this.context = context;
	}

	@Implementation
	public Context getContext() {
		return context;
	}
}
