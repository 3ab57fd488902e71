/*
 * Serves a list of prebuilt views as pager pages. instantiateItem adds the view at that position
 * and returns it as the page key, destroyItem removes it, and isViewFromObject matches the two by
 * identity.
 */
package com.garreza.app.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以 View 列表为页面的 PagerAdapter
 */
public class ViewPagerAdapter extends PagerAdapter {

	private List<? extends View> views;

	public ViewPagerAdapter(List<? extends View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		// A null list counts as no pages.
		return views == null ? 0 : views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	// 列表变化（如删除）后重建所有页面
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
