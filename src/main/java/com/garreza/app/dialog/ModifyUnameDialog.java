/*
 * Shows an untitled dialog, prefilled with the current nickname, that can't be cancelled with
 * Back. OK sends the edited text to UserApi.modifyUname. On success it shows a toast, dismisses
 * itself and posts Constants.WHAT_SUCCESS with the new nickname to the caller's handler, so the
 * caller can refresh its display. Cancel only dismisses.
 */
package com.garreza.app.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.api.UserApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.MessageUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

/**
 * 
 * <p> Description: 根据配置的按钮修改用户资料，暂时提供昵称 </p>
 */
public class ModifyUnameDialog extends Dialog {
	private String uname;
	private Handler handler;
	/**
	 * 修改用户昵称
	 * 
	 * @param uname  		修改用户昵称的原昵称
	 * @param handler 		修改后要处理的 Handler
	 */
	public ModifyUnameDialog(String uname, Handler handler) {
		// Needs an activity on ActivityStack; its top becomes the parent window.
		super(ActivityStack.top());
		this.setCancelable(false);
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_modify_uname);
		final EditText txtUname = (EditText) findViewById(R.id.txt_dialog_modify_uname);
		Button no  = (Button) findViewById(R.id.btn_dialog_modify_uanem_no);
		Button ok  = (Button) findViewById(R.id.btn_dialog_modify_uanem);
		// The old nickname is the editable starting text.
		txtUname.setText(uname);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModifyUnameDialog.this.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserApi.modifyUname(txtUname.getText().toString(), new FastjsonHttpResponseHandler(){
					@Override
					public void onSuccess(JSONObject data) {
						super.onSuccess(data);
						ActivityStack.toast("修改成功");
						ModifyUnameDialog.this.dismiss();
						// The field is read again when the response arrives, so the sent nickname
						// is whatever the box holds then, not at click time.
						MessageUtil.send(ModifyUnameDialog.this.handler, Constants.WHAT_SUCCESS, txtUname.getText().toString());
					}
				});
			}
		});
	}
	
}
