/*
 * Full-screen pager over local image paths passed in the "images" extra, starting at the
 * "position" extra. The user can delete pages. The images and imageViews lists are kept
 * index-aligned, and position tracks the current page through the page listener. Leaving by back,
 * or by deleting the last image, returns the remaining paths to the caller under "images" with
 * RESULT_OK.
 */
package com.garreza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.app.R;
import com.garreza.app.adapter.ViewPagerAdapter;
import com.garreza.app.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ScanGalleryActivity extends BaseActivity {
	
	private static final ViewGroup.LayoutParams DEFAULT_LAYOUT = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	
	/**
	 * One view per entry in images at the same index; deletion removes from both lists so they
	 * never fall out of step.
	 */
	List<ImageView> imageViews = new ArrayList<ImageView>();
	
	private TextView indicator;
	
	private ImageView imgDelete;
	
	private int position = 0;
	
	private List<String> images = new ArrayList<String>();
	
	private PagerAdapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_scan_gallery);
		
		this.indicator = (TextView) findViewById(R.id.txt_scan_indicator);
		
		this.imgDelete = (ImageView) findViewById(R.id.img_scan_delete);
		
		this.imgDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Removes the page at position from both lists before the adapter is told to
				// refresh.
				images.remove(position);
				imageViews.remove(position);
				adapter.notifyDataSetChanged();
				
				if(images.isEmpty()) {
					//已经无图可展示
					finishForResult();
				} else if(position == images.size()) {
					//已经是最后一张图了，回退一
					position--;
				} 
				
				// When the list is empty, this still runs after finishForResult and shows 1/1.
				resetIndicator();
			}
		});
		
		// Defaults to the first page when the caller gives no position.
		this.position = this.getIntent().getIntExtra("position", 0);
		
		this.images.clear();
		List<String> extra = this.getIntent().getStringArrayListExtra("images");
		// The caller must supply the "images" extra; addAll throws on a null list.
		this.images.addAll(extra);
		
		ImageView image;
		for(int i = 0; i < images.size(); i++) {
			String url = images.get(i);
			image = new ImageView(this);
			image.setLayoutParams(DEFAULT_LAYOUT);
			this.imageViews.add(image);
			FinalBitmap.create(this).display(image, "file://" + url);
		}
		
		this.adapter = new ViewPagerAdapter(this.imageViews);
		ViewPager viewPager = (ViewPager) findViewById(R.id.vp_scan_images);
		viewPager.setOnPageChangeListener(new GalleryOnChangeListener());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(this.position);
		
		resetIndicator();
	}
	
	private void finishForResult() {
		Intent intent = new Intent();
		// The list is cast to Serializable so it can go in the Intent; it holds only the paths not
		// deleted.
		intent.putExtra("images", (Serializable) this.images);
		
		setResult(RESULT_OK, intent);
		
		finish();
	}
	
	@Override
	public void onBackPressed() {
		// Back also returns the pruned list, so the caller learns of deletions however the screen
		// is left.
		finishForResult();
	}
	
	private void resetIndicator() {
		// Shows the 1-based page over the total; for example, position 2 of 5 images reads 3/5.
		StringBuffer indicatorText = new StringBuffer(String.valueOf(position + 1));
		indicatorText.append("/").append(images.isEmpty() ? "1" : String.valueOf(images.size()));
		
		indicator.setText(indicatorText.toString());
	}
	
	class GalleryOnChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }


        @Override
        public void onPageSelected(int selected) {
        	// Keeps position equal to the visible page, so delete removes the image being viewed.
        	ScanGalleryActivity.this.position = selected;
        	
        	resetIndicator();
        }


        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

}
