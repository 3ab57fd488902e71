// Stand-in for the afinal library: asynchronous HTTP POST with HttpURLConnection.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * Sends the request on a background thread and reports the answer on the main thread.
 */
public class FinalHttp {

	private static final int TIMEOUT = 10000;
	private static final String UTF8 = "UTF-8";

	static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "afinal-worker");
			thread.setDaemon(true);
			return thread;
		}
	});

	public FinalHttp() {
	}

	/**
	 * POSTs the params (form-urlencoded, or multipart when there is a file); onSuccess gets the
	 * body text for HTTP 2xx, otherwise onFailure gets the error, the status (0 if none) and a message.
	 */
	@SuppressWarnings("unchecked")
	public void post(final String url, final AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		final Handler main = new Handler(Looper.getMainLooper());
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				int status = 0;
				String body = null;
				String message = null;
				IOException error = null;
				HttpURLConnection conn = null;
				// This stub makes one attempt, so any IOException goes straight to onFailure;
				// afinal's own client retries failed requests.
				try {
					conn = (HttpURLConnection) new URL(url).openConnection();
					conn.setConnectTimeout(TIMEOUT);
					conn.setReadTimeout(TIMEOUT);
					conn.setRequestMethod("POST");
					conn.setDoOutput(true);
					writeBody(conn, params == null ? new AjaxParams() : params);
					status = conn.getResponseCode();
					message = status + " " + conn.getResponseMessage();
					InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
					body = in == null ? "" : readText(in);
				} catch (IOException e) {
					error = e;
					message = e.getMessage();
				} finally {
					if (conn != null) {
						conn.disconnect();
					}
				}
				final boolean ok = error == null && status >= 200 && status < 300;
				final int code = status;
				final String text = ok ? body : message;
				final Throwable t = error;
				main.post(new Runnable() {
					@Override
					public void run() {
						if (cb == null) {
							return;
						}
						if (ok) {
							cb.onSuccess(text);
						} else {
							cb.onFailure(t, code, text);
						}
					}
				});
			}
		});
	}

	private static void writeBody(HttpURLConnection conn, AjaxParams params) throws IOException {
		Map<String, String> strings = params.getStringParams();
		Map<String, File> files = params.getFileParams();
		if (files.isEmpty()) {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : strings.entrySet()) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(e.getKey(), UTF8)).append('=')
						.append(URLEncoder.encode(e.getValue(), UTF8));
			}
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes(UTF8));
			out.close();
			return;
		}
		String boundary = "----FormBoundary" + Long.toHexString(System.nanoTime());
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		OutputStream out = conn.getOutputStream();
		for (Map.Entry<String, String> e : strings.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\n\r\n" + e.getValue() + "\r\n").getBytes(UTF8));
		}
		for (Map.Entry<String, File> e : files.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + e.getValue().getName()
					+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(UTF8));
			InputStream in = new FileInputStream(e.getValue());
			try {
				copy(in, out);
			} finally {
				in.close();
			}
			out.write("\r\n".getBytes(UTF8));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(UTF8));
		out.close();
	}

	private static String readText(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try {
			copy(in, bytes);
		} finally {
			in.close();
		}
		return bytes.toString(UTF8);
	}

	static void copy(InputStream in, OutputStream out) throws IOException {
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
	}
}
