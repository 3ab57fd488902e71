/*
 * Registration screen: on each button tap it reads the email and password fields, trims
 * surrounding whitespace from both, and passes them to UserApi.register. The fields are not
 * checked here, so empty strings are sent as they are.
 */
package com.garreza.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garreza.app.R;
import com.garreza.app.api.UserApi;
import com.garreza.app.base.BaseActivity;

public class RegActivity extends BaseActivity {

	private static final String TAG = RegActivity.class.getName();

	private EditText txtEmail;
	
	private EditText txtPassword;
	
	private Button btnRegister;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setTitle("注册");
    	setContentView(R.layout.activity_reg);
    	
    	this.btnRegister = (Button) findViewById(R.id.button_register);
    	this.txtEmail = (EditText) findViewById(R.id.txt_reg_email);
    	this.txtPassword = (EditText) findViewById(R.id.txt_reg_password);
		
		this.btnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so a password typed with leading or trailing spaces is
				// registered without them.
				String email = RegActivity.this.txtEmail.getText().toString().trim();
				String passwd = RegActivity.this.txtPassword.getText().toString().trim();
				UserApi.register(email, passwd);
			}
		});
	}
	
}
