package com.garreza.app;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.activity.LoginActivity;
import com.garreza.app.activity.RegActivity;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import stub.backend.BackendServer;

/**
 * Plays the host's part in the tests: the backend stand-in, the main looper that answers arrive on,
 * and the camera.
 */
public final class Host {

	private static final AtomicInteger USERS = new AtomicInteger();

	/** Runs the main looper until the condition holds; answers come from other threads. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		BackendServer.start();
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			ShadowLooper.idleMainLooper();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	/** Calls one of the app's api methods and waits for the data of its answer. */
	@SuppressWarnings("unchecked")
	public static <T> T answer(Consumer<FastjsonHttpResponseHandler> call) throws Exception {
		AtomicReference<Object> data = new AtomicReference<>();
		call.accept(new FastjsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				data.set(response.get("data"));
			}
		});
		waitFor(() -> data.get() != null);
		return (T) data.get();
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		BackendServer.start();
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** A new login name, so that tests sharing the backend never meet. */
	public static String newName() {
		return "u" + System.nanoTime() % 1000000 + "_" + USERS.incrementAndGet();
	}

	/** Registers through RegActivity and logs in through LoginActivity; returns the login. */
	public static String login(String password) throws Exception {
		String name = newName();
		final RegActivity reg = start(RegActivity.class, null);
		type(reg, R.id.txt_reg_email, name);
		type(reg, R.id.txt_reg_password, password);
		reg.findViewById(R.id.button_register).performClick();
		waitFor(() -> reg.isFinishing());
		final LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.login_uid, name);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.button_login).performClick();
		waitFor(() -> login.isFinishing());
		return name;
	}

	/** Serves the host's media store, emptied, in place of Robolectric's. */
	public static void mediaStore() {
		Media.files.clear();
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
	}

	/** The camera's part: writes a photo where the capture intent asks for it. */
	public static File shoot(Intent capture) throws Exception {
		Uri uri = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		return photo(new File(uri.getPath()));
	}

	public static File photo(File file) throws Exception {
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(0xff3366cc);
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return file;
	}

	/** The host's media store: serves the rows, and scans a camera target to its own file uri. */
	public static class Media extends ContentProvider {
		static final List<String> files = new ArrayList<>();
		public boolean onCreate() { return true; }
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}
		public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data", "_id" });
			for (String file : files) {
				cursor.addRow(new Object[] { file, cursor.getCount() });
			}
			return cursor;
		}
		public String getType(Uri u) { return null; }
		public Uri insert(Uri u, ContentValues v) { return null; }
		public int delete(Uri u, String s, String[] a) { return 0; }
		public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
	}

}
