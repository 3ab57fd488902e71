package com.garreza.app.vo;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.context.ActivityStack;

import net.tsz.afinal.http.AjaxCallBack;

/**
 * Adapts afinal's string callback to JSON: each reply or transport failure becomes a JSONObject
 * with code and message. It goes to onSuccess only when code is 0, otherwise to onFailure, which
 * toasts any non-blank message.
 */
public class FastjsonHttpResponseHandler extends AjaxCallBack<String> {

	public void onSuccess(JSONObject response) {
	}

	public void onFailure(JSONObject response) {
		String msg = response.getString("message");
		if (msg != null && !"".equals(msg.trim())) {
			ActivityStack.toast(msg);
		}
	}

	@Override
	public void onSuccess(String responseBody) {
		super.onSuccess(responseBody);
		JSONObject obj = null;
		if (responseBody != null) {
			obj = JSONObject.parseObject(responseBody);
		}
		// an empty body parses to null as well
		if (obj == null) {
			obj = new JSONObject();
			obj.put("code", "99999");
			obj.put("message", "未知错误");
		}
		// getIntValue yields 0 when code is absent, so such a body counts as success.
		int code = obj.getIntValue("code");
		if (code == 0) {
			onSuccess(obj);
		} else {
			onFailure(obj);
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		JSONObject obj = new JSONObject();
		obj.put("code", errorNo);
		obj.put("message", strMsg);
		onFailure(obj);
	}
}
