/*
 * Feed list with pull-to-refresh and paging. A refresh fetches the first page and replaces the
 * items; scrolling to the end fetches the page below maxId and hands it to the paging list. Both
 * network callbacks forward the response's "data" array to one Handler, which updates the list and
 * maxId. maxId is set to the feed_id of the last item received, and that value is sent with the
 * next load-more request. Tapping an item opens WeiboDetailActivity with that item as a JSON
 * string.
 */
package com.garreza.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.R;
import com.garreza.app.adapter.WeiboIntroAdapter;
import com.garreza.app.api.WeiboApi;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.MessageUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;
import com.paging.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class WeiboUserActivity extends BaseActivity {
	
	/**
	 * 下拉，刷新
	 */
	private static final int HANDLER_ON_PULL_REFRESH = 1;
	
	/**
	 * 上拉加载更多
	 */
	private static final int HANDLER_ON_LOAD_MORE = 2;
	
	private static final String TAG = WeiboUserActivity.class.getName();
	
	/**
	 * list of feeds
	 */
	private PagingListView list;
	
	/**
	 * pull refresh frame layout
	 */
	private PtrClassicFrameLayout ptr;
	
	private ImageView imgAvatar;
	
	/**
	 * maxId label
	 */
	private int maxId = Integer.MAX_VALUE;
	
	private List<JSONObject> items = new ArrayList<JSONObject>();
	
	private BaseAdapter adapter;
	
	/**
	 * handler of the WeiboUserActivity
	 */
	private Handler handler = new WeiboUserActivityHandler();
	
	class WeiboUserActivityHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			
			switch (msg.what) {
			case HANDLER_ON_PULL_REFRESH:
				// A refresh clears the list even when the new page is empty.
				items.clear();
				List<JSONObject> newItems = (List<JSONObject>) msg.obj;
				if(newItems != null && !newItems.isEmpty()) {
					items.addAll(newItems);
					
					// Paging is enabled only after a non-empty first page; an empty refresh leaves
					// it as it was.
					list.setHasMoreItems(true);
					
					maxId = newItems.get(newItems.size() - 1).getIntValue("feed_id");
				}
				adapter.notifyDataSetChanged();
				
				ptr.refreshComplete();
				break;
			case HANDLER_ON_LOAD_MORE:
				List<JSONObject> moreItems = (List<JSONObject>) msg.obj;
				
				// Reports more pages only when this page had items; a null or empty page passes
				// false, which ends paging.
				list.onFinishLoading(!(moreItems == null || moreItems.isEmpty()), moreItems);
				
				if(moreItems != null && !moreItems.isEmpty()) {
					maxId = moreItems.get(moreItems.size() - 1).getIntValue("feed_id");
				}
				break;
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.fragment_index);
		
		this.list = (PagingListView) findViewById(R.id.weibo_intro_list);
		this.ptr = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
		
		this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				Intent intent = new Intent();
				// The clicked item's JSON text is passed on and parsed again in the detail screen.
				intent.putExtra("feed", adapterView.getItemAtPosition(position).toString());
				ActivityStack.start(WeiboDetailActivity.class, false, intent);
			}
		});
		
		this.adapter = new WeiboIntroAdapter(items);
		this.list.setAdapter(adapter);
		
		this.ptr.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				ptr.autoRefresh(false);
				
				WeiboApi.list(new FastjsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						MessageUtil.send(handler, HANDLER_ON_PULL_REFRESH, response.getJSONArray("data"));
						}
				});
			}
		});
		
		// Off until the first refresh returns items, so no load-more fires before a first page
		// exists.
		this.list.setHasMoreItems(false);
		this.list.setPagingableListener(new PagingListView.Pagingable() {
			@Override
			public void onLoadMoreItems() {
				WeiboApi.list(new FastjsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						super.onSuccess(response);
						MessageUtil.send(handler, HANDLER_ON_LOAD_MORE, response.getJSONArray("data"));
					}
				}, maxId);
			}
		});
		
		// Starts the first refresh as soon as the screen opens, which runs onRefreshBegin.
		this.ptr.autoRefresh();
	}

}
