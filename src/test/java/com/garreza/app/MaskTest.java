/*
 * Tests the mask timer in CameraActivity: the capture photo, the minute dialog, counting down,
 * pause, resume, reopen and reset. Every timer is opened through open(), which answers the camera
 * request with a photo Host writes and lets the dialog start one minute. Reminders are read back
 * from the app's database by index, the alarm through the shadow AlarmManager, and the remaining
 * time from the three text fields. Other tests cover the alarm service's ringing screen and the 面膜
 * history pager fed by saved reminders.
 */
package com.garreza.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garreza.app.activity.CameraActivity;
import com.garreza.app.activity.MainActivity;
import com.garreza.app.activity.ReminderCompleteActivity;
import com.garreza.app.context.Application;
import com.garreza.app.dialog.SeekReminderMinuteDialog;
import com.garreza.app.model.Reminder;
import com.garreza.app.service.AlarmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import fr.castorflex.android.verticalviewpager.VerticalViewPager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mask timer, its alarm and its history. */
@RunWith(RobolectricTestRunner.class)
public class MaskTest {

	/**
	 * Before each test: an empty media store, and media info for any source so the shadow player
	 * accepts whatever the app plays.
	 */
	@Before
	public void media() {
		Host.mediaStore();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Photo, minutes dialog, saved and counting with an alarm for it; pause keeps, resume goes on once, reopen resumes, reset deletes. */
	@Test
	public void timerStartsPausesResumesReopensAndResets() throws Exception {
		ActivityController<CameraActivity> c = open();
		CameraActivity cam = c.get();
		Reminder r = row(0);
		// One minute, as set by the dialog in open().
		assertEquals(60, (int) r.getTotalSeconds());
		assertTrue(new File(r.getCreateImages()).isFile());
		int first = seconds(cam);
		// The count may already have ticked once, so 59 is allowed.
		assertTrue(first == 60 || first == 59);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
		// The alarm is scheduled with a pending intent that starts AlarmService.
		assertEquals(AlarmService.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		// Two seconds of looper time take exactly 2 off the display.
		assertEquals(first - 2, seconds(cam));

		cam.findViewById(R.id.imgbtn_reminder_pause).performClick();
		assertEquals("开始", label(cam));
		r = row(0);
		assertEquals(1, (int) r.getIsPause());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		int kept = r.getResetSeconds();
		// While paused the display stays at the stored resetSeconds, however long the looper runs.
		assertEquals(kept, seconds(cam));
		cam.findViewById(R.id.imgbtn_reminder_pause).performClick();
		assertEquals("暂停", label(cam));
		// Resuming counts on from the kept value, losing at most one second.
		assertTrue(kept - seconds(cam) <= 1);

		c.pause().stop().destroy();
		cam = Robolectric.buildActivity(CameraActivity.class).setup().get();
		// With an open reminder saved, a new timer screen does not ask the camera for a photo and
		// keeps running.
		assertNull(shadowOf(cam).getNextStartedActivityForResult());
		assertEquals("暂停", label(cam));
		assertTrue(kept - seconds(cam) <= 3);
		int now = seconds(cam);
		cam.findViewById(R.id.imgbtn_reminder_pause).performClick();
		// Pausing and resuming at once must not add time: after 3 s at most 5 seconds are gone.
		cam.findViewById(R.id.imgbtn_reminder_pause).performClick();
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertTrue(now - seconds(cam) <= 5);
		cam.findViewById(R.id.imgbtn_reminder_reset).performClick();
		// Reset marks the row deleted, shows 0 and cancels the alarm.
		assertEquals(1, (int) row(0).getIsDelete());
		assertEquals(0, seconds(cam));
		assertNull(alarms().peekNextScheduledAlarm());
	}

	/** The timer stays open without the camera when its photo folder cannot be made. */
	@Test
	public void noPhotoFolderNoCamera() throws Exception {
		// A link to a missing target sits where the photo folder would be made, so the folder
		// cannot be created.
		Files.createSymbolicLink(new File(Environment.getExternalStorageDirectory(), "beauty/.pictures").toPath(), new File("gone").toPath());
		CameraActivity cam = Robolectric.buildActivity(CameraActivity.class).setup().get();
		assertNull(shadowOf(cam).getNextStartedActivityForResult());
	}

	/** At 0 the countdown marks the reminder finished. */
	@Test
	public void countdownFinishesAtZero() throws Exception {
		CameraActivity cam = open().get();
		// 62 s covers the 60-second timer plus slack.
		ShadowLooper.idleMainLooper(62, TimeUnit.SECONDS);
		assertEquals(0, seconds(cam));
		assertEquals(1, (int) row(0).getIsFinish());
	}

	/** The alarm opens the ringing screen; finish ends the open reminder and the ring; the camera stores a completion photo. */
	@Test
	public void alarmOpensCompleteScreen() throws Exception {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Every player created is kept, so the ringing player is the first in the list.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		open();
		// Runs the service's work directly, as the alarm would.
		Robolectric.buildIntentService(AlarmService.class, new Intent()).create().handleIntent();
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ReminderCompleteActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<ReminderCompleteActivity> ring = Robolectric.buildActivity(ReminderCompleteActivity.class, next).setup();
		Activity done = ring.get();
		done.findViewById(R.id.image_reminder_finish).performClick();
		assertTrue(done.isFinishing());
		assertEquals(1, (int) row(0).getIsFinish());
		ring.pause().stop().destroy();
		// Destroying the ringing screen leaves its player in END.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

		// A second timer makes a new reminder at index 1; the same intent opens a new ringing
		// screen for it.
		open();
		done = Robolectric.buildActivity(ReminderCompleteActivity.class, next).setup().get();
		done.findViewById(R.id.image_reminder_camera).performClick();
		IntentForResult shot = shadowOf(done).getNextStartedActivityForResult();
		// The same request code as the timer's own capture.
		assertEquals(102, shot.requestCode);
		File photo = Host.shoot(shot.intent);
		shadowOf(done).receiveResult(shot.intent, Activity.RESULT_OK, null);
		// The completion photo path is the file the camera wrote, and that reminder is finished.
		assertEquals(photo.getAbsolutePath(), row(1).getCompleteImages());
		assertEquals(1, (int) row(1).getIsFinish());
		assertTrue(done.isFinishing());
	}

	/** 面膜 shows one page per saved reminder with its date, times and photos. */
	@Test
	public void historyShowsPagePerReminder() throws Exception {
		// Two finished reminders; only the first has a completion photo.
		save("2026-03-05 08:07", "2026-03-05 08:22", true);
		save("2026-11-20 21:30", "2026-11-20 21:45", false);
		MainActivity main = Host.start(MainActivity.class, null);
		shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(2);
		// One second of looper time lets the drawer's fragment and its pages come up.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		VerticalViewPager pager = (VerticalViewPager) main.findViewById(R.id.vp_facialmask);
		assertEquals(2, pager.getAdapter().getCount());
		// Dates read yy年MM月dd, for example 26年03月05.
		View one = page(pager, "26年03月05"), two = page(pager, "26年11月20");
		assertEquals("08:07 08:22", text(one, R.id.txt_fv_time_1) + " " + text(one, R.id.txt_fv_time_2));
		assertEquals("21:30 21:45", text(two, R.id.txt_fv_time_1) + " " + text(two, R.id.txt_fv_time_2));
		// The photos load after the pages are shown, so the test waits for them.
		Host.waitFor(() -> image(one, R.id.img_fv_time1) && image(one, R.id.img_fv_time2) && image(two, R.id.img_fv_time1));
		assertFalse(image(two, R.id.img_fv_time2));
	}

	/** Opens the timer with no open reminder: camera, photo, and the dialog starts 1 minute after 3 s. */
	private ActivityController<CameraActivity> open() throws Exception {
		// With no open reminder, the timer's first step is to ask the camera for a photo.
		ActivityController<CameraActivity> c = Robolectric.buildActivity(CameraActivity.class).setup();
		IntentForResult shot = shadowOf(c.get()).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
		assertEquals(102, shot.requestCode);
		Host.shoot(shot.intent);
		shadowOf(c.get()).receiveResult(shot.intent, Activity.RESULT_OK, null);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof SeekReminderMinuteDialog && dialog.isShowing());
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		assertFalse(dialog.isShowing());
		return c;
	}

	private static Reminder row(int i) {
		// Rows in the order findAll returns them: the first saved reminder is 0, the next is 1.
		return Application.getInstance().db.findAll(Reminder.class).get(i);
	}

	private static ShadowAlarmManager alarms() {
		Context app = RuntimeEnvironment.getApplication();
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private static int seconds(Activity a) {
		// Hours, minutes and seconds fields read as one count, for example 0, 1, 5 gives 65.
		return Integer.parseInt(text(a.getWindow().getDecorView(), R.id.txt_reminder_hours)) * 3600
				+ Integer.parseInt(text(a.getWindow().getDecorView(), R.id.txt_reminder_minutes)) * 60
				+ Integer.parseInt(text(a.getWindow().getDecorView(), R.id.txt_reminder_seconds));
	}

	private static String label(Activity a) {
		return text(a.getWindow().getDecorView(), R.id.txt_fc_pause);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static boolean image(View v, int id) {
		return ((ImageView) v.findViewById(id)).getDrawable() != null;
	}

	/**
	 * The pager's children need not be in date order, so the page is found by its date label; the
	 * error lists the labels seen.
	 */
	private static View page(VerticalViewPager pager, String date) {
		List<String> seen = new ArrayList<>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			seen.add(text(pager.getChildAt(i), R.id.txt_fv_date));
			if (date.equals(seen.get(i))) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError(date + " not in " + seen);
	}

	/**
	 * Saves a finished, undeleted reminder straight to the database, with a start photo and, when
	 * done is true, an end photo.
	 */
	private static void save(String start, String end, boolean done) throws Exception {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Reminder r = new Reminder();
		r.setCreateDate(f.parse(start));
		r.setCompleteDate(f.parse(end));
		r.setIsFinish(1);
		r.setIsDelete(0);
		// Photo files in the cache folder are named after the times they belong to.
		r.setCreateImages(Host.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), start + ".jpg")).getPath());
		if (done) {
			r.setCompleteImages(Host.photo(new File(RuntimeEnvironment.getApplication().getCacheDir(), end + ".jpg")).getPath());
		}
		Application.getInstance().db.save(r);
	}
}
