/*
 * Walks the launch path under Robolectric. After its delay, the welcome screen must start
 * MainActivity and finish itself, and MainActivity is then built from that very intent. The test
 * checks the drawer's entries and default fragment, picks the second entry and expects the diary
 * fragment, its title and a closed drawer. It ends by checking where the camera image and the add
 * menu item lead.
 */
package com.garreza.app;

import android.app.Fragment;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import com.garreza.app.activity.CameraActivity;
import com.garreza.app.activity.FeedWriteActivity;
import com.garreza.app.activity.MainActivity;
import com.garreza.app.activity.WelcomeActivity;
import com.garreza.app.fragment.DiaryFragment;
import com.garreza.app.fragment.IndexFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash opens the main screen, whose drawer, camera button and menu lead on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void splashOpensMainScreenWithDrawerCameraAndMenu() throws Exception {
		WelcomeActivity welcome = Host.start(WelcomeActivity.class, null);
		// Runs the main looper 3.5 s ahead so the 3 s splash delay has passed and its posted start
		// has run.
		ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(welcome).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(welcome.isFinishing());

		MainActivity main = Host.start(MainActivity.class, next);
		ListView drawer = (ListView) main.findViewById(R.id.left_drawer);
		assertEquals(4, drawer.getCount());
		assertEquals("首页", drawer.getItemAtPosition(0));
		assertTrue(content(main) instanceof IndexFragment);

		DrawerLayout layout = (DrawerLayout) main.findViewById(R.id.drawer_layout);
		// The drawer is opened first so that the check below proves the item click closed it
		// again.
		layout.openDrawer(drawer);
		shadowOf(drawer).performItemClick(1);
		// Gives the drawer's close and the fragment swap a second of looper time before they are
		// checked.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertTrue(content(main) instanceof DiaryFragment);
		assertEquals("日记", main.getTitle());
		assertFalse(layout.isDrawerOpen(drawer));

		main.findViewById(R.id.image_camera).performClick();
		// getNextStartedActivity removes the intent it returns, so the menu check below sees only
		// the menu's own start.
		assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		shadowOf(main).clickMenuItem(R.id.add);
		assertEquals(FeedWriteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static Fragment content(MainActivity main) {
		// Fragment commits are applied later, so they are run here first or findFragmentById could
		// still return the previous fragment.
		main.getFragmentManager().executePendingTransactions();
		return main.getFragmentManager().findFragmentById(R.id.content_frame);
	}
}
