/*
 * Shows one feed item and its comments. The item arrives as a JSON string in the "feed" extra. Its
 * author, time, text and attachment grid fill a header view placed above the comment list. Tapping
 * an attachment opens GalleryActivity at that index with both the small and full-size URL lists.
 * Comments load asynchronously: the response handler appends them to the list backing the adapter,
 * then posts a message so the adapter refresh runs on the main thread.
 */
package com.garreza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.adapter.ViewAdapter;
import com.garreza.app.adapter.WeiboCommentAdapter;
import com.garreza.app.api.WeiboApi;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WeiboDetailActivity extends BaseActivity {
	
	/**
	 * Cell size for a three-across grid: screen width minus 10dp, divided by 3. It is computed
	 * once, when the class is initialized, from the width PtrLocalDisplay holds then.
	 */
	private static final int square = (PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px(10))/3;
	
	private ListView listComments;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_weibo_detail);
    	
    	View v = View.inflate(this, R.layout.weibo_body, null);
    	
    	this.listComments = (ListView) findViewById(R.id.weibo_comment_list);
    	// The feed body is a list header, so it scrolls together with the comments below it.
    	this.listComments.addHeaderView(v);
    	
		String feed = this.getIntent().getStringExtra("feed");
		
		// Without a "feed" extra, the screen shows the empty layout and loads no comments.
		if(feed != null) {
			JSONObject item = JSONObject.parseObject(feed);
			
			final String id = item.getString("feed_id");
			
			// images holds the small URLs and zoomingImages the full-size ones, both in the same
			// attachment order. Only the full-size list is shown in the grid; both lists go to the
			// gallery.
			final List<String> images = new ArrayList<String>();
			final List<String> zoomingImages = new ArrayList<String>();
				
			JSONArray attachs = item.getJSONArray("attach");
			if(attachs != null && !attachs.isEmpty()) {
				for(int j = 0; j < attachs.size(); j++) {
					JSONObject object = attachs.getJSONObject(j);
					
					images.add(object.getString("attach_small"));
					zoomingImages.add(object.getString("attach_url"));
				}
			}
			
			// Holds columns, rows and cell size in pixels, in that order; see calculateRect.
			int[] rect = calculateRect(zoomingImages);
			
			TextView txtUname = (TextView) v.findViewById(R.id.weibo_avatar_name);
			TextView txtCreateDate = (TextView) v.findViewById(R.id.weibo_time);
			TextView txtContent = (TextView) v.findViewById(R.id.weibo_detail);
			ImageView imgAvatar = (ImageView) v.findViewById(R.id.weibo_avatar);
			GridView gridImage = (GridView) v.findViewById(R.id.weibo_images);
			
			FinalBitmap fb = FinalBitmap.create(ActivityStack.top());
			
			List<ImageView> zoomingFeedImageViews = new ArrayList<ImageView>();
			
			if(zoomingImages != null && !zoomingImages.isEmpty()) {
				for(int j = 0; j < zoomingImages.size(); j++) {
					final String zoomingImageURL = zoomingImages.get(j);
					// Copied into a final local so each click listener keeps its own index.
					final int position = j;
					ImageView wimg = new ImageView(this);
			    	wimg.setLayoutParams(new AbsListView.LayoutParams(rect[2], rect[2]));
			        wimg.setScaleType(ImageView.ScaleType.CENTER_CROP);  
					// Non-focusable cells keep the grid inside a list header from taking focus
					// away from the list.
					wimg.setFocusable(false);
					wimg.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							Intent intent = new Intent();
								
							intent.putExtra("position", position);
							
							intent.putExtra("feedImages", (Serializable) images);
							intent.putExtra("zoomingFeedImages", (Serializable) zoomingImages);
								
							ActivityStack.start(GalleryActivity.class, false, intent);
						}
					});
					
					zoomingFeedImageViews.add(wimg);
					
					fb.display(wimg, zoomingImageURL);
				}
			}
			
			txtUname.setText(item.getString("uname"));
			txtCreateDate.setText(item.getString("ctime"));
			txtContent.setText(item.getString("feed_content"));
			
			// The grid is sized to exactly fit its cells; for example, 5 images give 3 columns by
			// 2 rows of cells.
			gridImage.setLayoutParams(new LinearLayout.LayoutParams(rect[2] * rect[0], rect[2] * rect[1]));
			gridImage.setNumColumns(rect[0]);
			
			fb.display(imgAvatar, item.getString("avatar_small"));               
			
			ViewAdapter adapter = new ViewAdapter(zoomingFeedImageViews);
			gridImage.setAdapter(adapter);
			
			final List<JSONObject> comments = new ArrayList<JSONObject>();
			final WeiboCommentAdapter commentAdapter = new WeiboCommentAdapter(comments);
			this.listComments.setAdapter(commentAdapter);
			
			// Created in onCreate, so handleMessage runs on the main thread, where the adapter may
			// be notified.
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					super.handleMessage(msg);
					commentAdapter.notifyDataSetChanged();
				}
			};
			
			WeiboApi.listComments(id, new FastjsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					super.onSuccess(response);
					
					JSONArray list = response.getJSONArray("data");
					// An empty or missing data array sends no message, so the list stays empty.
					if(list != null && !list.isEmpty()) {
						for(int i = 0; i < list.size(); i++) {
							JSONObject object = list.getJSONObject(i);
							
							comments.add(object);
						}
						
						handler.sendEmptyMessage(Constants.WHAT_SUCCESS);
					}
				}
			});
		}
	}
	
	/**
	 * Chooses the attachment grid shape from the image count: 1 column for 0 or 1 images, 2 for 2
	 * to 4, 3 for 5 or more. Cells shrink by 60px once there are more than 2 images. Rows are the
	 * count divided by columns, rounded up; 3 images give 2 columns and 2 rows, and 0 images give
	 * 0 rows, so the grid has no height.
	 */
	private int[] calculateRect(List<String> zoomingFeedImages) {
		int size = 0;
		if(zoomingFeedImages != null && !zoomingFeedImages.isEmpty()) {
			size = zoomingFeedImages.size();
		}
		
		int w = square;
		
		if(size > 2) {
			w -= 60;
		}
		
		int column;
		if(size > 4) {
			// 3 columns
			column = 3;
		} else if(size > 1) {
			// 2 columns
			column = 2;
		} else {
			column = 1;
		}
		
		// columns, rows, cell size
		return new int[]{column, size % column == 0 ? size/column : size/column + 1, w};   
	}

}
