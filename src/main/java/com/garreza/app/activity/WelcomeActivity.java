/*
 * Shows a full-screen splash image that fades from half to full opacity over three seconds and
 * then opens the main screen through ActivityStack. onCreate builds a bare FrameLayout as the
 * content view and hands it to initSplash, and the animation's end callback is the step that moves
 * the user on. The class also keeps a first-visit flag in shared preferences and can build
 * swipeable guide pages whose last page carries a button to MainActivity.
 */
package com.garreza.app.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.garreza.app.R;
import com.garreza.app.adapter.ViewPagerAdapter;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.ActivityStack;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {

	/**
	 * Name of the preference file read by isFirstVisit.
	 */
	public static final String SHAREDPREFERENCES_NAME = "pref_world";

	/**
	 * Boolean key in that file; true, or absent, means the welcome has not been seen yet.
	 */
	public static final String WELCOME_ACTIVITY = "welcome_20140111";

	/**
	 * Guide page images in display order; the page for the last entry is the one that gets the
	 * button leading on.
	 */
	private static final int[] WELCOME_IMAGES = { R.drawable.welcome1,
			R.drawable.welcome2, R.drawable.welcome3, R.drawable.welcome4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The container is built in code, and initSplash sets its background and animates it, so
		// the whole screen is the splash.
		FrameLayout container = new FrameLayout(this);
		setContentView(container);

		initSplash(container);
	}

	@SuppressWarnings("unused")
	private boolean isFirstVisit() {
		// SharedPreferences default id is 'pref_world'
		SharedPreferences preferences = getSharedPreferences(
				SHAREDPREFERENCES_NAME, Context.MODE_WORLD_READABLE);
		// A missing key reads as true, so the first call returns true and writes false; every
		// later call then returns false.
		boolean isFirst = preferences.getBoolean(WELCOME_ACTIVITY, true);
		if (isFirst) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(WELCOME_ACTIVITY, false);
			// commit writes synchronously and returns whether the write succeeded; the result is
			// only printed, and isFirst is returned either way.
			boolean flag = editor.commit();
			System.out.println(flag);
		}
		return isFirst;
	}

	@SuppressWarnings("unused")
	private void initGuides(FrameLayout container) {
		List<View> views = getGuideViews();
		PagerAdapter adapter = new ViewPagerAdapter(views);
		ViewPager pager = new ViewPager(this);
		pager.setAdapter(adapter);
		container.addView(pager);
	}

	/**
	 * Inflates one page per entry in WELCOME_IMAGES, so four images give four pages; only the page
	 * at index length - 1 makes its next button visible and clickable.
	 */
	private List<View> getGuideViews() {
		List<View> views = new ArrayList<View>();
		for (int i = 0; i < WELCOME_IMAGES.length; i++) {
			View view = View.inflate(this, R.layout.view_guide, null);
			ImageView image = (ImageView) view.findViewById(R.id.img_guide);
			image.setImageResource(WELCOME_IMAGES[i]);

			if (i == WELCOME_IMAGES.length - 1) {
				View button = view.findViewById(R.id.btn_guide_next);
				button.setVisibility(View.VISIBLE);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						ActivityStack.start(MainActivity.class);
					}
				});
			}
			views.add(view);
		}
		return views;
	}

	private void initSplash(FrameLayout container) {
		// Opacity rises from 0.5 to 1.0 over 3000 ms.
		AlphaAnimation animation = new AlphaAnimation(0.5F, 1.0F);
		animation.setDuration(3000);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				// Uses the three-argument form of ActivityStack.start, passing true and a null
				// intent, unlike the one-argument call from the guide button.
				ActivityStack.start(MainActivity.class, true, null);
			}

			public void onAnimationRepeat(Animation animation) {
			}

			public void onAnimationStart(Animation animation) {
			}
		});
		// The background is set before the animation starts, so the fade is applied to the splash
		// image.
		container.setBackgroundResource(R.drawable.splash);
		container.startAnimation(animation);
	}
}
