/*
 * Shows feed images full screen in a ViewPager. onCreate reads a start position and two lists,
 * "feedImages" and "zoomingFeedImages". setUpGallery pairs them by index into ImageVo objects,
 * each with a fresh full-size ImageView, and passes them to GalleryPagerAdapter.
 * GalleryOnChangeListener keeps the "n/total" indicator in step with the current page.
 */
package com.garreza.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garreza.app.R;
import com.garreza.app.adapter.GalleryPagerAdapter;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.vo.ImageVo;

import java.util.ArrayList;
import java.util.List;

public class GalleryActivity extends BaseActivity {

	private static final ViewGroup.LayoutParams DEFAULT_LAYOUT = new ViewGroup.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT);
	private static final String TAG = GalleryActivity.class.getName();
	
	private TextView indicator;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		indicator = (TextView) findViewById(R.id.preview_indicator);
		// Opens at the first image when no position is given.
		int position = getIntent().getIntExtra("position", 0);
		List<String> feedImages = (List<String>) getIntent().getSerializableExtra("feedImages");
		List<String> zoomingFeedImages = (List<String>) getIntent().getSerializableExtra("zoomingFeedImages");
		setUpGallery(position, feedImages, zoomingFeedImages);
	}

	private void setUpGallery(int position, List<String> feedImages, List<String> zoomingFeedImages) {
		List<ImageVo> imageVos = new ArrayList<ImageVo>();
		// Both lists are read at the same index, so zoomingFeedImages must be at least as long as
		// feedImages.
		for (int i = 0; i < feedImages.size(); i++) {
			String imageURL = feedImages.get(i);
			String zoomingImageURL = zoomingFeedImages.get(i);
			ImageVo imageVo = new ImageVo();
			ImageView imageView = new ImageView(this);
			imageView.setLayoutParams(DEFAULT_LAYOUT);
			imageVo.setImageURL(imageURL);
			imageVo.setImageView(imageView);
			imageVo.setZoomingImageURL(zoomingImageURL);
			imageVos.add(imageVo);
		}
		// The total is fixed once, e.g. position 2 of 5 images shows "3/5".
		String suffix = "/" + feedImages.size();
		PagerAdapter adapter = new GalleryPagerAdapter(imageVos);
		ViewPager viewPager = (ViewPager) findViewById(R.id.gallery_images);
		viewPager.setOnPageChangeListener(new GalleryOnChangeListener(suffix));
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(position);
		// Set here as well, because setCurrentItem may not trigger onPageSelected for the first
		// page.
		indicator.setText((position + 1) + suffix);
	}
	
	class GalleryOnChangeListener implements ViewPager.OnPageChangeListener {
		private String suffix;
		
		public GalleryOnChangeListener(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public void onPageSelected(int position) {
			// Pages are 0-based, so 1 is added for display.
			indicator.setText((position + 1) + suffix);
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}
	}
}
