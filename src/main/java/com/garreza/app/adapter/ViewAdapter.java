/*
 * Serves a fixed list of prebuilt views as rows. getView returns the stored view and ignores
 * convertView, so each row keeps its own instance. A null list gives zero rows.
 */
package com.garreza.app.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以 View 列表为行的 Adapter，用于图片网格
 */
public class ViewAdapter extends BaseAdapter {

	private List<? extends View> views;

	public ViewAdapter(List<? extends View> views) {
		this.views = views;
	}

	public int getCount() {
		return views == null ? 0 : views.size();
	}

	public Object getItem(int i) {
		return views.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		return views.get(i);
	}
}
