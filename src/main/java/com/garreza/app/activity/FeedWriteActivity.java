/*
 * Composes a post with text and images chosen in ComposeGalleryActivity. The picture button sends
 * the current images to that picker. Its result, or a result from ScanGalleryActivity, replaces
 * images and rebuilds imageViews with one thumbnail per path, and the grid shows them through
 * ViewAdapter. The post button passes the text and images to WeiboApi.addWeibo and closes the
 * screen. The @ and topic buttons append markers to the text.
 */
package com.garreza.app.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.adapter.ViewAdapter;
import com.garreza.app.api.WeiboApi;
import com.garreza.app.base.BaseActivity;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.annotation.view.ViewInject;

public class FeedWriteActivity extends BaseActivity {

	private static final String TAG = FeedWriteActivity.class.getName();
	/**
	 * Thumbnail side is a third of the screen width left after 28dp.
	 */
	private static final int square = ( PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px( 28 ) ) / 3;

	@ViewInject( id = R.id.gv_choosed_image )
	private GridView gvChoosedImgs;
	@ViewInject( click = "onAtClick", id = R.id.ib_compose_at )
	private ImageButton ibAt;
	@ViewInject( click = "onTopicClick", id = R.id.ib_compose_topic )
	private ImageButton ibTopic;

	private ImageButton imgbtnPicture;
	private ImageButton ibPost;
	private TextView txtContent;

	private ViewAdapter adapter = null;
	/**
	 * Chosen paths; sent to the picker, the viewer and addWeibo.
	 */
	private List<String> images = new ArrayList<String>();
	/**
	 * Handed to the adapter as this same list, so clearing and refilling it and then notifying
	 * refreshes the grid.
	 */
	private List<ImageView> imageViews = new ArrayList<ImageView>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_write);
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayUseLogoEnabled(false);
		setTitle("发状态");
		// Binds the @ViewInject fields, so gvChoosedImgs is set before setAdapter runs below.
		FinalActivity.initInjectedView(this);
		ibPost = (ImageButton) findViewById(R.id.button_feed_post);
		txtContent = (TextView) findViewById(R.id.txt_compose_content);
		imgbtnPicture = (ImageButton) findViewById(R.id.ib_compose_picture);
		imgbtnPicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent();
				intent.putExtra("images", (Serializable) images);
				intent.setClass(FeedWriteActivity.this, ComposeGalleryActivity.class);
				startActivityForResult(intent, Constants.REQ_CODE_CHOOSE_IMAGE);
			}
		});
		ibPost.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String content = txtContent.getText().toString();
				WeiboApi.addWeibo(content, images);
				FeedWriteActivity.this.finish();
			}
		});
		adapter = new ViewAdapter(imageViews);
		gvChoosedImgs.setAdapter(adapter);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case Constants.REQ_CODE_CHOOSE_IMAGE:
		// Both results carry a full replacement list under "images", so old thumbnails and paths
		// are dropped first.
		case Constants.REQ_CODE_DELETE_IMAGE:
			if (resultCode == RESULT_OK) {
				imageViews.clear();
				images.clear();
				final List<String> choosedImages = data.getStringArrayListExtra("images");
				// A missing or empty list leaves the grid empty.
				if (choosedImages != null && !choosedImages.isEmpty()) {
					for (int i = 0; i < choosedImages.size(); i++) {
						final String image = choosedImages.get(i);
						images.add(image);
						// Captured per thumbnail so the viewer opens at the tapped image.
						final int position = i;
						ImageView imageView = new ImageView(this);
						imageView.setLayoutParams(new AbsListView.LayoutParams(square, square));
						imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						imageView.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								Intent intent = new Intent( );
								intent.putExtra( "position", position );
								// Sends the whole current list; the viewer's result returns under
								// REQ_CODE_DELETE_IMAGE and is handled like a picker result.
								intent.putExtra( "images", ( Serializable )images );
								intent.setClass( FeedWriteActivity.this, ScanGalleryActivity.class );
								startActivityForResult( intent, Constants.REQ_CODE_DELETE_IMAGE );
							}
						} );
						imageViews.add(imageView);
						FinalBitmap.create(this).display(imageView, "file://" + image);
					}
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public void onAtClick(View view) {
		// Appends at the end of the text, not at the cursor.
		txtContent.setText(txtContent.getText() + "@");
	}

	public void onTopicClick(View view) {
		// Appends an empty "##" pair.
		txtContent.setText(txtContent.getText() + "##");
	}
}
