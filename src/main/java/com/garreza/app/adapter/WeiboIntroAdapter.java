/*
 * Builds each feed item of a paging timeline list: header, text, counters, like buttons and a grid
 * of attached images. getView reads one feed JSON object, collects the medium-size and full-size
 * attachment URLs, sizes the image grid through calculateRect, and wires clicks to the user page,
 * the comment editor, the gallery and the like API. Both URL lists go to GalleryActivity together
 * with the tapped index, so their orders must match. The Context comes from the top of
 * ActivityStack when the adapter is constructed.
 */
package com.garreza.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.activity.GalleryActivity;
import com.garreza.app.activity.WeiboUserActivity;
import com.garreza.app.activity.WeiboWriteCommentActivity;
import com.garreza.app.api.WeiboApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.DateUtil;
import com.garreza.app.util.MessageUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;
import com.paging.listview.PagingBaseAdapter;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WeiboIntroAdapter extends PagingBaseAdapter<JSONObject> {
	/**
	 * Cell side in pixels is a third of the screen width minus 20 dp; for example, 1080 px at
	 * density 3 gives 360 - 60 = 300. It is read once, when the class is loaded.
	 */
	private static final int square = PtrLocalDisplay.SCREEN_WIDTH_PIXELS / 3
			- PtrLocalDisplay.dp2px(20);

	/**
	 * This handler receives the success message sent after a like is added.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	private Context mContext;

	public WeiboIntroAdapter(List<JSONObject> items) {
		super(items);
		mContext = ActivityStack.top();
	}

	public int getCount() {
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		return items == null || i >= items.size() ? null : items.get(i);
	}

	public long getItemId(int i) {
		return 0;
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		// A new body and toolbar are inflated on every call, and convertView is not reused; the
		// toolbar becomes the last child of the body, which must be a ViewGroup.
		View view = View.inflate(mContext, R.layout.weibo_body, null);
		View toolbar = View.inflate(mContext, R.layout.weibo_toolbar, null);
		((ViewGroup) view).addView(toolbar);
		JSONObject object = items.get(i);
		// Declared final so the click listeners below can capture it.
		final String id = object.getString("feed_id");
		List<String> images = new ArrayList<String>();
		List<String> zoomingImages = new ArrayList<String>();
		// A missing or empty attach array leaves both lists empty; calculateRect then returns one
		// column and zero rows, so the grid has zero height.
		JSONArray attachs = object.getJSONArray("attach");
		if (attachs != null && !attachs.isEmpty()) {
			for (int j = 0; j < attachs.size(); j++) {
				JSONObject o = attachs.getJSONObject(j);
				// Both URLs are added at the same index, so position j names the same picture in
				// both lists.
				images.add(o.getString("attach_middle"));
				zoomingImages.add(o.getString("attach_url"));
			}
		}
		final int[] rect = calculateRect(zoomingImages);

		TextView txtUname = (TextView) view
				.findViewById(R.id.weibo_avatar_name);
		TextView txtCreateDate = (TextView) view.findViewById(R.id.weibo_time);
		TextView txtContent = (TextView) view.findViewById(R.id.weibo_detail);
		Button btnRepost = (Button) view.findViewById(R.id.weibo_retweet);
		Button btnComment = (Button) view.findViewById(R.id.weibo_comment);
		// 未赞过
		Button btnDigg = (Button) view.findViewById(R.id.weibo_unlike);
		// 已赞过
		Button btnUnDigg = (Button) view.findViewById(R.id.weibo_like);
		final ImageView imgAvatar = (ImageView) view
				.findViewById(R.id.weibo_avatar);
		final GridView gridImage = (GridView) view
				.findViewById(R.id.weibo_images);

		// getIntValue returns 0 for a missing key as well, so 0 or absent shows the unliked
		// button, whose click calls add_digg; any other value shows the liked button with no
		// listener.
		if (object.getIntValue("is_digg") == 0) {
			btnUnDigg.setVisibility(View.GONE);
			btnDigg.setVisibility(View.VISIBLE);
			btnDigg.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					WeiboApi.addDigg(id, new FastjsonHttpResponseHandler() {
						@Override
						public void onSuccess(JSONObject response) {
							super.onSuccess(response);
							// On success, WHAT_SUCCESS is posted to the adapter's handler.
							MessageUtil.send(handler, Constants.WHAT_SUCCESS, null);
						}
					});
				}

			});
		} else {
			btnDigg.setVisibility(View.GONE);
			btnUnDigg.setVisibility(View.VISIBLE);
		}

		imgAvatar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the user page without passing anything from this feed.
				ActivityStack.start(WeiboUserActivity.class);
			}
		});

		btnComment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				Intent intent = new Intent();
				// The comment editor receives the feed id as the feed_id extra.
				intent.putExtra("feed_id", id);
				ActivityStack.start(WeiboWriteCommentActivity.class, false,
						intent);
			}
		});

		FinalBitmap fb = FinalBitmap.create(mContext);
		// Holds one square image view per full-size URL, in grid order; the grid adapter below
		// displays them.
		final List<ImageView> zoomingFeedImageViews = new ArrayList<ImageView>();
		if (zoomingImages != null && !zoomingImages.isEmpty()) {
			for (int j = 0; j < zoomingImages.size(); j++) {
				String zoomingImageURL = zoomingImages.get(j);
				// A copy of j is made so the listener can capture it as the gallery's starting
				// index.
				final int position = j;
				ImageView image = new ImageView(mContext);
				image.setLayoutParams(new AbsListView.LayoutParams(rect[2], rect[2]));
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setFocusable(false);
				image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent();
						intent.putExtra("position", position);
						// Both lists are ArrayLists, which is why the Serializable casts hold.
						intent.putExtra("feedImages", (Serializable) images);
						intent.putExtra("zoomingFeedImages",
								(Serializable) zoomingImages);
						ActivityStack.start(GalleryActivity.class, false,
								intent);
					}
				});

				zoomingFeedImageViews.add(image);
				// The grid cells load the full-size URLs, not attach_middle.
				fb.display(image, zoomingImageURL);
			}
		}

		txtUname.setText(object.getString("uname"));
		// ctime is passed through DateUtil.relative before it is shown.
		txtCreateDate.setText(DateUtil.relative(object.getString("ctime")));
		txtContent.setText(object.getString("feed_content"));
		btnRepost.setText(object.getString("repost_count"));
		btnComment.setText(object.getString("comment_count"));
		btnDigg.setText(object.getString("digg_count"));
		btnUnDigg.setText(object.getString("digg_count"));
		// The grid is exactly columns × cell wide and rows × cell tall; with 5 images and a 300 px
		// cell, 3 columns and 2 rows give 900 × 600 px.
		gridImage.setLayoutParams(new LinearLayout.LayoutParams(rect[2] * rect[0], rect[2]
				* rect[1]));
		gridImage.setNumColumns(rect[0]);
		fb.display(imgAvatar, object.getString("avatar_small"));

		ViewAdapter adapter = new ViewAdapter(zoomingFeedImageViews);
		gridImage.setAdapter(adapter);

		return view;
	}

	// Returns { columns, rows, cell size } for the image grid
	private int[] calculateRect(List<String> zoomingFeedImages) {
		int size = 0;
		if (zoomingFeedImages != null && !zoomingFeedImages.isEmpty()) {
			size = zoomingFeedImages.size();
		}
		// Every cell uses the same precomputed side, whatever the image count.
		int w = square;
		// One column for 0 or 1 images, two for 2 to 4, three for 5 or more.
		int column = size > 4 ? 3 : (size > 1 ? 2 : 1);
		// Rows are the ceiling of size / column; for example, 4 images give 2, 7 give 3, and 0
		// give 0.
		int row = (size % column == 0) ? size / column : size / column + 1;

		return new int[] { column, row, w };
	}
}
