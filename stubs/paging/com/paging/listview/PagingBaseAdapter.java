// Stand-in for the PagingListView library: an adapter whose list grows page by page.
package com.paging.listview;

import android.widget.BaseAdapter;

import java.util.List;

/**
 * Holds the caller's own list by reference; subclasses supply getCount, getItem and getView.
 */
public abstract class PagingBaseAdapter<T> extends BaseAdapter {

	protected List<T> items;

	public PagingBaseAdapter(List<T> items) {
		this.items = items;
	}

	/**
	 * Appends a page (null is ignored) and refreshes the list.
	 */
	public void addMoreItems(List<T> newItems) {
		if (newItems == null) {
			return;
		}
		items.addAll(newItems);
		notifyDataSetChanged();
	}
}
