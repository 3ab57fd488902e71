// Stand-in for the afinal library: loads images into ImageViews off the main thread.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Shows "file://path", "drawable://resource id" and "http://..." images; a blank uri or a failed
 * load leaves the view as it is.
 */
public class FinalBitmap {

	private static final int TIMEOUT = 10000;

	/** The last uri asked for each view (main thread only), so a reused view keeps the newest image. */
	private static final Map<View, String> pending = new WeakHashMap<View, String>();

	private final Context context;

	private FinalBitmap(Context context) {
		this.context = context == null || context.getApplicationContext() == null ? context
				: context.getApplicationContext();
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(final View imageView, final String uri) {
		if (!(imageView instanceof ImageView) || uri == null || uri.trim().length() == 0) {
			return;
		}
		pending.put(imageView, uri);
		final Handler main = new Handler(Looper.getMainLooper());
		FinalHttp.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(uri);
				main.post(new Runnable() {
					@Override
					public void run() {
						if (uri.equals(pending.get(imageView))) {
							pending.remove(imageView);
							if (bitmap != null) {
								((ImageView) imageView).setImageBitmap(bitmap);
							}
						}
					}
				});
			}
		});
	}

	private Bitmap load(String uri) {
		try {
			if (uri.startsWith("file://")) {
				File file = new File(uri.substring("file://".length()));
				return file.isFile() ? BitmapFactory.decodeFile(file.getPath()) : null;
			}
			if (uri.startsWith("drawable://")) {
				int id = Integer.parseInt(uri.substring("drawable://".length()));
				return BitmapFactory.decodeResource(context.getResources(), id);
			}
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(TIMEOUT);
				conn.setReadTimeout(TIMEOUT);
				try {
					if (conn.getResponseCode() / 100 != 2) {
						return null;
					}
					InputStream in = conn.getInputStream();
					try {
						return BitmapFactory.decodeStream(in);
					} finally {
						in.close();
					}
				} finally {
					conn.disconnect();
				}
			}
		} catch (Exception e) {
			// a failed load leaves the view as it is
		}
		return null;
	}
}
