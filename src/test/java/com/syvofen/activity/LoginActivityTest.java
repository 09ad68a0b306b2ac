package com.syvofen.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageButton;

import com.syvofen.AppTestCase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void launcherShowsLoginAndRefusesEmptyPhone() {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
		assertTrue(activity.findViewById(R.id.loginpage) != null);
		((ImageButton) activity.findViewById(R.id.login_bt)).performClick();
		assertEquals("请添加用户名", ShadowToast.getTextOfLatestToast());
	}
}
