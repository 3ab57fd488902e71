/*
 * Shows and edits the signed-in user's profile, reading the cached OAuth user JSON held by
 * BaseApi.oauth. A name edit goes through a dialog whose Handler writes the new name back. A
 * password change opens its own dialog, and logout is handed to UserApi. A new avatar takes two
 * activity results in order: the picker result starts a square crop into a fresh file, and the
 * crop result uploads that file. The file field carries the path from the first step to the
 * second.
 */
package com.garreza.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.api.UserApi;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.base.BaseApi;
import com.garreza.app.dialog.ModifyPasswdDialog;
import com.garreza.app.dialog.ModifyUnameDialog;
import com.garreza.app.util.FileUtil;
import com.soundcloud.android.crop.Crop;

import java.io.File;

import net.tsz.afinal.FinalBitmap;

public class ProfileActivity extends BaseActivity {

	private static final String TAG = ProfileActivity.class.getName();
	
	private ImageView imgAvatar;
	
	private TextView txtUname;
	
	/**
	 * Crop target file. It is set when a picked image is sent to the cropper and read when the
	 * crop result comes back; null means no crop is pending.
	 */
	private File file = null;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.profile_detail);
    	
    	this.imgAvatar = (ImageView) findViewById(R.id.img_pd_avatar);
    	this.txtUname = (TextView) findViewById(R.id.txt_pd_uname);
    	
    	findViewById(R.id.container_pd_uname).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ModifyUnameDialog(BaseApi.oauth.getOauthUser().getString("uname"), new Handler() {
					@Override
					public void handleMessage(Message msg) {
						// The dialog sends the new name in msg.obj, and the cast below requires it
						// to be a String.
						BaseApi.oauth.getOauthUser().put("uname", msg.obj);
						txtUname.setText((String) msg.obj);
					}
				}).show();
			}
		});
    	
    	findViewById(R.id.container_pd_passwd).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ModifyPasswdDialog(null).show();
			}
		});
    	
    	findViewById(R.id.container_pd_avatar).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Drops any earlier crop target before a new pick, so the crop branch can only
				// upload a file made for this pick.
				ProfileActivity.this.file = null;
				
				Intent intent = new Intent();
				
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				// REQ_CODE_CHOOSE_IMAGE is matched in onActivityResult, where it starts the crop step.
				startActivityForResult(intent, Constants.REQ_CODE_CHOOSE_IMAGE);
				
			}
		});
    	
    	findViewById(R.id.btn_pd_logout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserApi.logout();
			}
		});
    	
		// The name and avatar come from the cached OAuth user; a rename updates the name in both.
		JSONObject user = BaseApi.oauth.getOauthUser();
		
		this.txtUname.setText(user.getString("uname"));
		
    	// The avatar URL under "avatar_middle" is loaded into the view by FinalBitmap.
    	FinalBitmap.create(this).display(imgAvatar, user.getString("avatar_middle"));
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// Cancelled or failed results of either request are ignored, which leaves any
    	// half-finished avatar change without effect.
    	if(resultCode == RESULT_OK) {
			if (requestCode == Crop.REQUEST_CROP) {
				// The cropper can return without writing the output file, so the file is checked
				// for existence before it is uploaded.
				if(this.file != null && this.file.exists()) {
					UserApi.uploadFace(this.file);
				}
			} else if(requestCode == Constants.REQ_CODE_CHOOSE_IMAGE) {
				// an image was picked, crop it into a square before uploading
				this.file = FileUtil.fileStamp();
				
				// Crop.start launches the cropper with Crop.REQUEST_CROP, which routes its result
				// to the first branch above.
				Uri inputUri = data.getData();
				Uri outputUri = Uri.fromFile(this.file);
				
				new Crop(inputUri).output(outputUri).asSquare().start(this);
			}
		}
    }
	
}
