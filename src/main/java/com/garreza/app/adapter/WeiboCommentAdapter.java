/*
 * Renders a list of comment JSON objects as rows for a paging list view. Each row shows the
 * commenter's avatar and name, taken from the nested user_info object, along with the raw ctime
 * string and the content. The Context used for inflating and image loading is taken from the top
 * of ActivityStack when the adapter is built, so the adapter should be created while its hosting
 * activity is on top.
 */
package com.garreza.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.R;
import com.garreza.app.context.ActivityStack;
import com.paging.listview.PagingBaseAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class WeiboCommentAdapter extends PagingBaseAdapter<JSONObject> {
	private Context context;

	public WeiboCommentAdapter(List<JSONObject> items) {
		super(items);
		context = ActivityStack.top();
	}

	public int getCount() {
		// A null list reports zero rows instead of throwing.
		return items == null ? 0 : items.size();
	}

	public Object getItem(int i) {
		// An index past the end gives null; a negative index is not checked and reaches List.get.
		return items == null || i >= items.size() ? null : items.get(i);
	}

	public long getItemId(int i) {
		// Every row reports id 0.
		return 0;
	}

	public View getView(int i, View convertView, ViewGroup parent) {
		// items is read without a null check; this relies on getCount having reported at least one
		// row.
		JSONObject object = items.get(i);
		
		// convertView is ignored, so a fresh row is inflated on every call.
		View view = View.inflate(context, R.layout.weibo_comments, null);
		ImageView imgAvatar = (ImageView) view
				.findViewById(R.id.weibo_comment_avatar);
		TextView txtUname = (TextView) view
				.findViewById(R.id.weibo_comment_avatar_name);
		TextView txtTime = (TextView) view.findViewById(R.id.weibo_comment_time);
		TextView txtContent = (TextView) view
				.findViewById(R.id.weibo_comment_detail);

		FinalBitmap fb = FinalBitmap.create(context);
		// A FinalBitmap is created for each row and loads avatar_middle into the avatar; each
		// comment must carry user_info, because its fields are read without a null check.
		fb.display(imgAvatar, object.getJSONObject("user_info").getString("avatar_middle"));

		txtUname.setText(object.getJSONObject("user_info").getString("uname"));
		txtTime.setText(object.getString("ctime"));
		txtContent.setText(object.getString("content"));
		
		return view;
	}
}
