/*
 * Wraps two diary endpoints under one base URL, putting the stored OAuth token and secret into the
 * query string and handing the request fields to BaseApi.asyn. list queries by a date string, and
 * modify sends a single field name chosen by the caller with an integer value.
 */
package com.garreza.app.api;

import com.garreza.app.base.BaseApi;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

public class DiaryApi {

	private static final String URL = "http://app.example/beauty/mx/diary/";

	public static void list(String date, FastjsonHttpResponseHandler handler) {
		// The token and secret are read from BaseApi.oauth on every call, so they reflect the
		// latest stored login.
		final String url = URL
				+ "query.do?oauthToken=" + BaseApi.oauth.getOauthToken()
				+ "&oauthTokenSecret=" + BaseApi.oauth.getOauthTokenSecret();
		BaseApi.asyn(url, handler, "date", date);
	}

	public static void modify(String key, Integer value,
			FastjsonHttpResponseHandler handler) {
		final String url = URL
				+ "modify.do?oauthToken=" + BaseApi.oauth.getOauthToken()
				+ "&oauthTokenSecret=" + BaseApi.oauth.getOauthTokenSecret();
		// The caller's key becomes the field name directly, so one call changes exactly one field.
		BaseApi.asyn(url, handler, key, value);
	}
}
