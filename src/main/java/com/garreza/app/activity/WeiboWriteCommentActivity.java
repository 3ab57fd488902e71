/*
 * Comment composer for the feed item whose id arrives in the "feed_id" extra. Each tap on the post
 * button sends the text as typed, untrimmed and possibly empty, to WeiboApi.addComment. The screen
 * itself stays open after posting.
 */
package com.garreza.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.garreza.app.R;
import com.garreza.app.api.WeiboApi;
import com.garreza.app.base.BaseActivity;

public class WeiboWriteCommentActivity extends BaseActivity {
	
	private static final String TAG = WeiboWriteCommentActivity.class.getName();
	
	private ImageButton ibAddComment;
	
	private EditText txtContent;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_weibo_write_comment);
    	
    	this.ibAddComment = (ImageButton) findViewById(R.id.button_comment_post);
    	this.txtContent = (EditText) findViewById(R.id.txt_comment_compose_content);
    	
    	// Read once and captured by the listener, so every post targets the same feed item.
    	final String weiboId = this.getIntent().getStringExtra("feed_id");
    	
    	this.ibAddComment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				WeiboApi.addComment(weiboId, txtContent.getText().toString());
			}
		});
	}

}
