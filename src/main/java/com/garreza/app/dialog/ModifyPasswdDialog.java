/*
 * Shows an untitled dialog with fields for the old, new and repeated password. The dialog can't be
 * cancelled with Back and sits over the activity now on top of ActivityStack. OK sends the three
 * texts to UserApi.modifyPassword. Only on success does it show a toast, dismiss itself and call
 * UserApi.logout. Cancel just dismisses.
 */
package com.garreza.app.dialog;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.R;
import com.garreza.app.api.UserApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

/**
 * 
 * <p> Description: 修改密码 </p>
 */
public class ModifyPasswdDialog extends Dialog {
	private Handler handler;
	/**
	 * 修改密码
	 * 
	 * @param handler 		修改后要处理的 Handler
	 */
	public ModifyPasswdDialog(Handler handler) {
		// The parent window is the activity on top of ActivityStack, so the stack must hold an
		// activity; lastElement on an empty Stack throws.
		super(ActivityStack.top());
		this.setCancelable(false);
		this.handler = handler;
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_modify_password);
		
		final EditText txtOld = (EditText) findViewById(R.id.txt_dialog_modify_old_passwd);
		final EditText txtNew = (EditText) findViewById(R.id.txt_dialog_modify_new_passwd);
		final EditText txtRe = (EditText) findViewById(R.id.txt_dialog_modify_re_passwd);
		
		Button no  = (Button) findViewById(R.id.btn_dialog_modify_uanem_no);
		Button ok  = (Button) findViewById(R.id.btn_dialog_modify_uanem);
		
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModifyPasswdDialog.this.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All three texts are read when OK is pressed and passed unchanged; the dialog
				// itself does not compare new with repeat.
				UserApi.modifyPassword(txtOld.getText().toString(),txtNew.getText().toString(),txtRe.getText().toString(), new FastjsonHttpResponseHandler(){
					@Override
					public void onSuccess(JSONObject data) {
						super.onSuccess(data);
						ActivityStack.toast("修改成功");
						ModifyPasswdDialog.this.dismiss();
						// 修改成功，设置登陆无效
						UserApi.logout();
					}
				});
			}
		});
	}
}
