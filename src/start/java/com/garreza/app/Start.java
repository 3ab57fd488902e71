package com.garreza.app;

import android.content.Intent;
import android.widget.ListView;

import com.garreza.app.activity.MainActivity;
import com.garreza.app.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import stub.backend.BackendServer;

/**
 * The app's start on this machine, where Robolectric is its host: starts the backend stand-in,
 * launches WelcomeActivity, lets the 3 s splash run out, opens MainActivity from the intent the
 * splash sent and prints what the main screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		BackendServer.start();
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		Intent next = Shadows.shadowOf(welcome).getNextStartedActivity();
		if (next == null) {
			throw new AssertionError("the splash opened nothing");
		}
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		System.out.println("Main screen: " + main.getTitle());
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		for (int i = 0; i < drawer.getCount(); i++) {
			System.out.println("  drawer: " + drawer.getItemAtPosition(i));
		}
	}
}
