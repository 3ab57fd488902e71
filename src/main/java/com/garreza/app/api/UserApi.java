/*
 * Sends account requests for login, registration, name and password changes, profile fetch and
 * avatar upload, and updates the shared BaseApi.oauth state from their results. Login stores the
 * uid, token and secret from the response's data object, then sets RESULT_OK on the activity at
 * the top of ActivityStack and finishes it; register and logout close the top activity the same
 * way. Passwords are passed through DES.encrypt before they are sent. Some calls address
 * BaseApi.asyn by URL, others by a module and action pair.
 */
package com.garreza.app.api;

import android.app.Activity;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.base.BaseApi;
import com.garreza.app.codec.DES;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

import java.io.File;

import net.tsz.afinal.http.AjaxParams;

import org.apache.commons.lang3.StringUtils;

public class UserApi {
	private static final String URL = "http://app.example/beauty/mx/user/";

	private static final String TAG = UserApi.class.getName();

	public static void login(String id, String passwd) {

		final String url = URL + "login.do";
		BaseApi.asyn(url, new FastjsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				JSONObject data = response.getJSONObject("data");
				// A response without data does nothing, so no credentials are stored and the top
				// activity stays open.
				if (data != null) {
					String uid = data.getString("uid");
					String oauthToken = data.getString("oauth_token");
					String oauthTokenSecret = data
							.getString("oauth_token_secret");
					BaseApi.oauth.setOauth(uid, oauthToken, oauthTokenSecret);
					// The activity on top of ActivityStack receives RESULT_OK and is closed.
					ActivityStack.top().setResult(Activity.RESULT_OK);
					ActivityStack.top().finish();
				}
			}
		}, "uname", id, "password", DES.encrypt(passwd));
	}

	public static void modifyUname(String uname,
			FastjsonHttpResponseHandler handler) {
		final String url = URL
				+ "modifyUname.do?oauthToken=" + BaseApi.oauth.getOauthToken()
				+ "&oauthTokenSecret=" + BaseApi.oauth.getOauthTokenSecret();
		BaseApi.asyn(url, handler, "uname", uname);
	}

	public static void modifyPassword(String oldPassword, String password,
			String rePassword, FastjsonHttpResponseHandler handler) {
		final String url = URL + "modifyPassword.do?oauthToken="
				+ BaseApi.oauth.getOauthToken() + "&oauthTokenSecret="
				+ BaseApi.oauth.getOauthTokenSecret();
		// Each of the three passwords is encrypted separately; nothing here checks that password
		// and rePassword match.
		BaseApi.asyn(url, handler, "oldPassword", DES.encrypt(oldPassword), "password",
				DES.encrypt(password), "rePassword", DES.encrypt(rePassword));
	}

	public static void register(String uname, String passwd) {
		// A null, empty or whitespace-only name or password stops here with a toast, and no
		// request is sent.
		if (StringUtils.isBlank(uname) || StringUtils.isBlank(passwd)) {
			ActivityStack.toast("手机或密码为空");
			return ;
		}
		final String url = URL + "register.do?oauthToken="
				+ BaseApi.oauth.getOauthToken() + "&oauthTokenSecret="
				+ BaseApi.oauth.getOauthTokenSecret();
		BaseApi.asyn(url, new FastjsonHttpResponseHandler() {
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				ActivityStack.toast("注册成功");
				ActivityStack.top().setResult(Activity.RESULT_OK);
				ActivityStack.top().finish();
			}
		}, "login", uname, "password", DES.encrypt(passwd));
	}

	public static void profile(final FastjsonHttpResponseHandler handler) {
		// The raw data object is stored as the current user before the caller's handler receives
		// the same response.
		BaseApi.asyn("User", "show", new FastjsonHttpResponseHandler() {
			public void onSuccess(JSONObject response) {
				super.onSuccess(response);
				BaseApi.oauth.setOauthUser(response.getJSONObject("data"));
				handler.onSuccess(response);
			}
		}, "user_id", BaseApi.oauth.getUid());
	}

	public static void logout() {
		// Credentials are reset to empty strings locally; no request is sent to the server.
		BaseApi.oauth.setOauth("", "", "");
		ActivityStack.top().setResult(Activity.RESULT_OK);
		ActivityStack.top().finish();
	}

	public static void uploadFace(File file) {
		try {
			AjaxParams params = new AjaxParams();
			// AjaxParams.put with a File declares FileNotFoundException; in that case the catch
			// logs it and no request is sent.
			params.put("Filedata", file);

			BaseApi.asyn("User", "upload_face", new FastjsonHttpResponseHandler(),
					params);
		} catch (Exception e) {
			Log.e(TAG, "Oops, can not find the file!!!");
		}
	}
}
