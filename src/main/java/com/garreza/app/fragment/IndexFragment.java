/*
 * Shows a pull-to-refresh, pageable feed list with a posting header, and opens a detail screen
 * when a feed is tapped. Callbacks from WeiboApi.list never touch the views. They post the fetched
 * data array to IndexFragmentHandler through MessageUtil, and that handler alone changes items,
 * maxId and the paging flag. A pull refresh replaces items and records the last feed_id as maxId.
 * A load-more request sends maxId and passes its page to the paging list. Feeds returned by the
 * post screen are put at the front. The WeiboIntroAdapter is built over the same items list, so
 * every change to items is followed by notifyDataSetChanged.
 */
package com.garreza.app.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.activity.WeiboDetailActivity;
import com.garreza.app.adapter.WeiboIntroAdapter;
import com.garreza.app.api.WeiboApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.MessageUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;
import com.paging.listview.PagingListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class IndexFragment extends Fragment {

    private static final String TAG = IndexFragment.class.getName();

    // 头像
    private ImageView imgAvatar;

    // 列表
    private PagingListView list;

    // 刷新
    private PtrClassicFrameLayout ptr;

    /**
     * Cursor for load-more requests, set to the feed_id of the last object in the latest non-empty
     * page. It stays Integer.MAX_VALUE until the first such page, and load-more is off until then.
     */
    private int maxId = Integer.MAX_VALUE;

    /**
     * 列表数据适配器
     */
    private BaseAdapter adapter;

    /**
     * 微博列表
     */
    private List<JSONObject> items = new ArrayList<>();

    /**
     * Created in a field initializer, so it is bound to the looper of the thread that constructs
     * the fragment; every change to items and maxId goes through it.
     */
    private Handler handler = new IndexFragmentHandler();

    /**
     * The what values posted to handler; each case below reads msg.obj as a List of JSONObject.
     */
    private static final int HANDLER_ON_PULL_REFRESH = 1;
    private static final int HANDLER_ON_LOAD_MORE = 2;
    private static final int HANDLER_ON_POST = 3;
    private static final int HANDLER_ON_PROFILE = 4;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_index, null);

        // 列表
        this.list = (PagingListView) view.findViewById(R.id.weibo_intro_list);

        this.ptr = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame);

        this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The header is added with no data, so position 0 yields null and a tap on the
                // header is ignored.
                Object item = parent.getItemAtPosition(position);

                // 头部没有数据
                if (item == null) {
                    return;
                }

                Intent i = new Intent();

                // The detail screen receives the feed as its JSON text, not as an object.
                i.putExtra("feed", item.toString());

                ActivityStack.start(WeiboDetailActivity.class, false, i);
            }
        });

        // 头部，发帖子
        View header = View.inflate(getActivity(), R.layout.fragment_index_header, null);
        // Added before setAdapter, so list positions start with the header and data rows are
        // offset by one.
        this.list.addHeaderView(header);

        // 列表数据适配器
        this.adapter = new WeiboIntroAdapter(items);

        // 设置列表数据适配器
        this.list.setAdapter(adapter);

        this.ptr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 开始刷新
                ptr.autoRefresh(false);

                // No maxId argument, so this asks for the first page; the handler replaces the
                // whole list with the result.
                WeiboApi.list(new FastjsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);

                        MessageUtil.send(handler, HANDLER_ON_PULL_REFRESH, jsonObject.getJSONArray("data"));
                    }
                });
            }
        });

        // 上拉刷新
        this.list.setHasMoreItems(false);

        // setHasMoreItems(false) above keeps this from firing until a refresh has returned a
        // non-empty page and set maxId.
        this.list.setPagingableListener(new PagingListView.Pagingable() {
            @Override
            public void onLoadMoreItems() {
                // 上拉加载
                WeiboApi.list(new FastjsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        super.onSuccess(jsonObject);

                        MessageUtil.send(handler, HANDLER_ON_LOAD_MORE, jsonObject.getJSONArray("data"));
                    }
                }, maxId);
            }
        });

        // 自动刷新
        refresh();

        // return
        return view;
    }

    /**
     * Asks the pull-to-refresh frame to start refreshing; the PtrDefaultHandler set in
     * onCreateView handles the refresh start.
     */
    private void refresh() {
        ptr.autoRefresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results for REQ_CODE_POST that carry a "feeds" extra are prepended to the list.
        if (requestCode == Constants.REQ_CODE_POST && data != null) {

            // Unchecked cast: the extra must hold a serializable List of JSONObject; a missing
            // extra sends nothing.
            List<JSONObject> items = (List<JSONObject>) data.getSerializableExtra("feeds");

            if (items != null) {
                MessageUtil.send(handler, HANDLER_ON_POST, items);
            }

        }

    }

    class IndexFragmentHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                // Clears first, so an empty or null page leaves the list empty while maxId and the
                // load-more flag keep their earlier values.
                case HANDLER_ON_PULL_REFRESH: {

                    // 清除列表
                    items.clear();

                    List<JSONObject> jsonObjects = (List<JSONObject>) msg.obj;

                    // Example: if the page's last object has feed_id 120, maxId becomes 120 and
                    // the next load-more request sends 120.
                    if (jsonObjects != null && !jsonObjects.isEmpty()) {
                        items.addAll(jsonObjects);

                        // 设置上拉刷新属性
                        list.setHasMoreItems(true);

                        // 设置 MaxId
                        maxId = jsonObjects.get(jsonObjects.size() - 1).getIntValue("feed_id");
                    }

                    // 更新数据
                    adapter.notifyDataSetChanged();

                    // 停止刷新
                    ptr.refreshComplete();
                }
                break;

                // The page goes to onFinishLoading rather than straight into items; an empty or
                // null page reports that no more items follow and leaves maxId unchanged.
                case HANDLER_ON_LOAD_MORE: {
                    List<JSONObject> jsonObjects = (List<JSONObject>) msg.obj;

                    boolean hasMoreItems = jsonObjects != null && !jsonObjects.isEmpty();

                    // 上拉加载
                    list.onFinishLoading(hasMoreItems, jsonObjects);

                    // 设置 MaxId
                    if (jsonObjects != null && !jsonObjects.isEmpty()) {
                        maxId = jsonObjects.get(jsonObjects.size() - 1).getIntValue("feed_id");
                    }
                }
                break;

                // Inserts at index 0 so the posted feeds appear above the loaded ones; maxId is
                // not touched.
                case HANDLER_ON_POST: {

                    List<JSONObject> jsonObjects = (List<JSONObject>) msg.obj;

                    // 添加数据
                    items.addAll(0, jsonObjects);

                    // 刷新数据
                    adapter.notifyDataSetChanged();
                }
                break;
            }

        }
    }

}
