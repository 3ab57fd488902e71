/*
 * Calls the timeline, like, comment and posting actions through BaseApi.asyn's module and action
 * form. A timeline request asks for ten items, and the two-argument form also sends max_id.
 * Posting with images first uploads each image in turn, compressed by FileUtil, starting each next
 * upload from the previous upload's success. The feed is posted with all collected attachment ids
 * only after the last upload succeeds.
 */
package com.garreza.app.api;

import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.base.BaseApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.FileUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.http.AjaxParams;

public class WeiboApi {

	/**
	 * Sent as count with every timeline request.
	 */
	private static final int PAGE_SIZE = 10;
	private static final String TAG = WeiboApi.class.getName();

	public static void list(FastjsonHttpResponseHandler handler) {
		BaseApi.asyn("Oauth", "public_timeline", handler, "count", PAGE_SIZE);
	}

	public static void list(FastjsonHttpResponseHandler handler, int maxId) {
		BaseApi.asyn("Oauth", "public_timeline", handler, "max_id", maxId, "count",
				PAGE_SIZE);
	}

	public static void addDigg(final String id,
			FastjsonHttpResponseHandler handler) {
		BaseApi.asyn("WeiboStatuses", "add_digg", handler, "feed_id", id);
	}

	public static void delDigg(String id, FastjsonHttpResponseHandler handler) {
		BaseApi.asyn("WeiboStatuses", "del_digg", handler, "feed_id", id);
	}

	public static void listComments(String id,
			FastjsonHttpResponseHandler handler) {
		BaseApi.asyn("WeiboStatuses", "comments", handler, "id", id);
	}

	public static void addWeibo(String text, List<String> images) {
		if (images == null || images.isEmpty()) {
			// A text-only post is sent as type post, with from set to 2.
			addWeibo("app_name", "public", "type", "post", "from", 2,
					"content", text);
		} else {
			final int total = images.size();
			// Counts uploads started; index 0 is claimed before any request, so each success sees
			// the number of uploads finished.
			final AtomicInteger size = new AtomicInteger(0);
			final StringBuffer attachIds = new StringBuffer();

			// Uploads the images one after another, then posts with all attach ids
			FastjsonHttpResponseHandler handler = new FastjsonHttpResponseHandler() {
				@Override
				public void onFailure(JSONObject response) {
					ActivityStack.toast("图片上传失败");
				}

				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					// With 3 images, the successes see count 1, 2 and 3: counts 1 and 2 upload
					// images 1 and 2, and count 3 equals total and posts.
					int count = size.getAndIncrement();
					// Each id is added with a leading '|', which substring(1) removes, so "|12|13"
					// becomes "12|13".
					attachIds
							.append("|")
							.append(response.getJSONObject("data")
									.getJSONArray("info").getJSONObject(0)
									.getString("attach_id"));
					if (count == total) {
						addWeibo("app_name", "public", "type", "postimage",
								"from", 2, "content", text, "attach_id",
								attachIds.substring(1));
					} else if (count < total) {
						// this is the same handler, so a single instance collects every id in
						// order.
						upload(images.get(count), this);
					}
				}
			};

			// Starts the chain with image 0.
			upload(images.get(size.getAndIncrement()), handler);
		}
	}

	public static void addComment(String weiboId, String content) {
		BaseApi.asyn("WeiboStatuses", "comment",
				new FastjsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						// Closes the top activity once the comment has been accepted.
						ActivityStack.top().finish();
					}

				}, "app_uid", BaseApi.oauth.getUid(), "content", content, "row_id",
				weiboId);
	}

	private static void addWeibo(Object... keysAndValues) {
		BaseApi.asyn("WeiboStatuses", "update", new FastjsonHttpResponseHandler(),
				keysAndValues);
	}

	private static void upload(String uri, FastjsonHttpResponseHandler handler) {
		try {
			// Each image is compressed by FileUtil.defaultCompress first, and the compressed
			// file's name is sent as Filename.
			File file = FileUtil.defaultCompress(new File(uri));

			AjaxParams params = new AjaxParams();
			params.put("Filename", file.getName());
			params.put("cut", "1");
			params.put("thumb", "1");
			params.put("upload_type", "image");
			params.put("width", "100");
			params.put("height", "100");
			params.put("attach_type", "feed_image");
			params.put("Filedata", file);

			BaseApi.asyn("WeiboStatuses", "uploadFile", handler, params);
		} catch (Exception e) {
			Log.e(TAG, "Opps, can not find the file!!!");
			// On any exception, no request is sent and the handler's three-argument onFailure is
			// called with status 0 and the exception message.
			handler.onFailure(e, 0, e.getMessage());
		}
	}
}
