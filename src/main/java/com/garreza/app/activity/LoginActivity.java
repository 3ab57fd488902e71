/*
 * Shows a login form; tapping the button trims both fields and passes them to UserApi.login, and
 * this class does nothing further with the result.
 */
package com.garreza.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.garreza.app.R;
import com.garreza.app.api.UserApi;
import com.garreza.app.base.BaseActivity;

public class LoginActivity extends BaseActivity {

	private static final String TAG = LoginActivity.class.getName();
	
	private Button btnLogin;
	private EditText txtUid;
	private EditText txtPassword;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setTitle("请登录");
		setContentView( R.layout.activity_login );
		btnLogin = ( Button )findViewById( R.id.button_login );
		txtUid = ( EditText )findViewById( R.id.login_uid );
		txtPassword = ( EditText )findViewById( R.id.login_password );
		btnLogin.setOnClickListener( new View.OnClickListener( ) {
			@Override
			public void onClick( View view ) {
				// Trimming only strips outer spaces; empty input is still passed on.
				final String uid = txtUid.getText( ).toString( ).trim( );
				final String passwd = txtPassword.getText( ).toString( ).trim( );
				UserApi.login( uid, passwd );
			}
		} );
	}

}
