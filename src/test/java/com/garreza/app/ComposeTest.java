/*
 * Robolectric tests for writing a post with images. They cover FeedWriteActivity's marker and post
 * buttons, ComposeGalleryActivity's picker with its camera tile and nine-image limit, and
 * ScanGalleryActivity's viewer with deletion. Before each test, Host.mediaStore sets up the media
 * rows that rows() fills from Host.Media.files. Picker and viewer results are handed back with
 * receiveResult and compared as path lists.
 */
package com.garreza.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.garreza.app.activity.ComposeGalleryActivity;
import com.garreza.app.activity.FeedWriteActivity;
import com.garreza.app.activity.ScanGalleryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Composing a post with picked images, and the picker's and viewer's rules. */
@RunWith(RobolectricTestRunner.class)
public class ComposeTest {

	@Before
	public void media() {
		Host.mediaStore();
	}

	/** Markers, two picked images as thumbnails, and a post that uploads both. */
	@Test
	public void postWithTwoPickedImages() throws Exception {
		Host.login("pw");
		FeedWriteActivity write = Host.start(FeedWriteActivity.class, null);
		String text = Host.newName();
		Host.type(write, R.id.txt_compose_content, text);
		write.findViewById(R.id.ib_compose_at).performClick();
		write.findViewById(R.id.ib_compose_topic).performClick();
		// The at and topic buttons append @ and ## to the typed text, in that order.
		assertEquals(text + "@##", ((TextView) write.findViewById(R.id.txt_compose_content)).getText().toString());

		write.findViewById(R.id.ib_compose_picture).performClick();
		IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
		assertEquals(103, pick.requestCode);
		List<String> files = rows(2);
		ComposeGalleryActivity gallery = Host.start(ComposeGalleryActivity.class, pick.intent);
		GridView grid = (GridView) gallery.findViewById(R.id.gv_sdcard_image);
		// Three cells: the camera tile at 0 and the two images at 1 and 2.
		assertEquals(3, grid.getCount());
		// The camera tile has a single child. Image cells also have the checkbox at child 1, which
		// box() relies on.
		assertEquals(1, ((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildCount());
		box(grid, 1).performClick();
		box(grid, 2).performClick();
		gallery.findViewById(R.id.btn_ok_compose_gallery).performClick();
		Intent result = shadowOf(gallery).getResultIntent();
		// The result lists the checked paths in grid order, equal to the list from rows.
		assertEquals(files, result.getStringArrayListExtra("images"));

		shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, result);
		GridView thumbs = (GridView) write.findViewById(R.id.gv_choosed_image);
		assertEquals(2, thumbs.getAdapter().getCount());
		// Tapping the second thumbnail opens the viewer at position 1.
		thumbs.getAdapter().getView(1, null, thumbs).performClick();
		Intent scan = shadowOf(write).getNextStartedActivityForResult().intent;
		assertEquals(ScanGalleryActivity.class.getName(), scan.getComponent().getClassName());
		assertEquals(1, scan.getIntExtra("position", -1));

		write.findViewById(R.id.button_feed_post).performClick();
		// Posting finishes the composer at once. The post itself is awaited until FeedTest.find
		// returns it.
		assertTrue(write.isFinishing());
		Host.waitFor(() -> FeedTest.find(text + "@##") != null);
		JSONArray attach = FeedTest.find(text + "@##").getJSONArray("attach");
		assertEquals(2, attach.size());
		assertTrue(attach.getJSONObject(0).getIntValue("attach_id") < attach.getJSONObject(1).getIntValue("attach_id"));
	}

	/** The camera tile asks the camera, and the photo comes in checked. */
	@Test
	public void cameraTileAddsCheckedPhoto() throws Exception {
		ComposeGalleryActivity gallery = Host.start(ComposeGalleryActivity.class, null);
		GridView grid = (GridView) gallery.findViewById(R.id.gv_sdcard_image);
		((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
		// Child 0 of cell 0 is the camera tile's clickable view, which must start an image
		// capture.
		IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File photo = Host.shoot(camera.intent);
		shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The shot photo appears at cell 1 and is already checked.
		assertTrue(box(grid, 1).isChecked());
		gallery.findViewById(R.id.btn_ok_compose_gallery).performClick();
		// Only the photo is returned, so no other cell was checked.
		assertEquals(Arrays.asList(photo.getPath()), shadowOf(gallery).getResultIntent().getStringArrayListExtra("images"));
	}

	/** Rule: at most nine images are checked; a tenth, picked or shot, toasts and stays unchecked. */
	@Test
	public void pickerKeepsNineAtMost() throws Exception {
		List<String> files = rows(10);
		ComposeGalleryActivity gallery = Host.start(ComposeGalleryActivity.class, null);
		GridView grid = (GridView) gallery.findViewById(R.id.gv_sdcard_image);
		for (int i = 1; i <= 10; i++) {
			box(grid, i).performClick();
		}
		// The tenth check is refused with a toast and stays unchecked.
		assertEquals("至多选择9张图片", Host.toast());
		assertFalse(box(grid, 10).isChecked());
		((ViewGroup) grid.getAdapter().getView(0, null, grid)).getChildAt(0).performClick();
		IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
		Host.shoot(camera.intent);
		shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// Two toasts: one for the tenth pick and one for the photo shot when nine are already
		// checked.
		assertEquals(2, ShadowToast.shownToastCount());
		// The photo sits at cell 1 but stays unchecked because nine are already taken.
		assertFalse(box(grid, 1).isChecked());
		gallery.findViewById(R.id.btn_ok_compose_gallery).performClick();
		// The result is exactly the first nine files, in order.
		assertEquals(files.subList(0, 9), shadowOf(gallery).getResultIntent().getStringArrayListExtra("images"));
	}

	/** Rule: deleting in the viewer keeps the indicator in range and the last delete returns none. */
	@Test
	public void viewerDeletesDownToNone() throws Exception {
		ArrayList<String> images = new ArrayList<>(rows(3));
		// Starting at index 2 of 3 shows 3/3, so the indicator counts from one.
		Intent intent = new Intent().putExtra("position", 2).putExtra("images", images);
		ScanGalleryActivity scan = Host.start(ScanGalleryActivity.class, intent);
		TextView indicator = (TextView) scan.findViewById(R.id.txt_scan_indicator);
		View delete = scan.findViewById(R.id.img_scan_delete);
		assertEquals("3/3", indicator.getText().toString());
		delete.performClick();
		// Deleting the last page moves to the new last page: 2/2.
		assertEquals("2/2", indicator.getText().toString());
		delete.performClick();
		assertEquals("1/1", indicator.getText().toString());
		delete.performClick();
		// Deleting the only image left closes the viewer with RESULT_OK and an empty list.
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertTrue(shadowOf(scan).getResultIntent().getStringArrayListExtra("images").isEmpty());
	}

	/** A delete in the viewer reaches the composer on back, and the up arrow leaves it. */
	@Test
	public void viewerBackReturnsRemainingAndUpLeaves() throws Exception {
		FeedWriteActivity write = Host.start(FeedWriteActivity.class, null);
		write.findViewById(R.id.ib_compose_picture).performClick();
		Intent pick = shadowOf(write).getNextStartedActivityForResult().intent;
		List<String> files = rows(3);
		// The pick result is given directly with three paths, without opening the picker.
		shadowOf(write).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("images", new ArrayList<>(files)));
		GridView thumbs = (GridView) write.findViewById(R.id.gv_choosed_image);
		thumbs.getAdapter().getView(0, null, thumbs).performClick();
		IntentForResult view = shadowOf(write).getNextStartedActivityForResult();
		// The viewer uses request code 104, apart from the picker's 103.
		assertEquals(104, view.requestCode);
		ScanGalleryActivity scan = Host.start(ScanGalleryActivity.class, view.intent);
		scan.findViewById(R.id.img_scan_delete).performClick();
		// Back returns the remaining list with RESULT_OK. The first image was deleted, so files 1
		// and 2 remain.
		scan.onBackPressed();
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		Intent result = shadowOf(scan).getResultIntent();
		assertEquals(files.subList(1, 3), result.getStringArrayListExtra("images"));
		shadowOf(write).receiveResult(view.intent, shadowOf(scan).getResultCode(), result);
		assertEquals(2, thumbs.getAdapter().getCount());

		// The home menu item finishes the composer.
		shadowOf(write).clickMenuItem(android.R.id.home);
		assertTrue(write.isFinishing());
	}

	/** Real image files served as MediaStore rows. */
	private static List<String> rows(int n) throws Exception {
		// Each call appends n new files to the shared Host.Media.files and returns that whole
		// list, not just the new files.
		for (int i = 0; i < n; i++) {
			Host.Media.files.add(Host.photo(new File(Environment.getExternalStorageDirectory(), Host.newName() + ".jpg")).getPath());
		}
		return Host.Media.files;
	}

	private static CheckBox box(GridView grid, int i) {
		// Child 1 of an image cell is its checkbox. Cell 0 is the camera tile and has no child 1.
		return (CheckBox) ((ViewGroup) grid.getAdapter().getView(i, null, grid)).getChildAt(1);
	}
}
