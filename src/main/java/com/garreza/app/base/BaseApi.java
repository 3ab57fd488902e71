package com.garreza.app.base;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.context.Application;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

import java.text.MessageFormat;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * <p>
 * Description: API，必须先进行 oauth 授权
 * </p>
 */
public abstract class BaseApi{
	/**
	 * 0:mod
	 * 1:act
	 * 2:oauth_token
	 * 3:oauth_token_secret
	 */
	private static final String URL = "http://api.example:808/sns/index.php?app=api&mod={0}&act={1}&oauth_token={2}&oauth_token_secret={3}";
	/**
	 * 授权类
	 * 
	 * 初始化后专供 BaseApi 使用
	 * 
	 */
	public static final Oauth oauth =  new Oauth();
	
	/**
	 * 异步访问 URL，用于 oauth 登陆
	 * @param url
	 * @param handler
	 * @param params
	 */
	public static void asyn(String url, FastjsonHttpResponseHandler handler,Object... params){
		FinalHttp fh = new FinalHttp();
		AjaxParams p = new AjaxParams(params);
		fh.post(url, p, handler);
	}
	
	/**
	 * 携带 oauth 信息访问 URL
	 * 
	 * @param mod
	 * @param act
	 * @param handler
	 * @param params
	 */
	public static void asyn(String mod, String act,FastjsonHttpResponseHandler handler,Object... params){
		FinalHttp fh = new FinalHttp();
		String url = MessageFormat.format(URL,mod,act,oauth.getOauthToken(),oauth.getOauthTokenSecret());
		AjaxParams p = new AjaxParams(params);
		fh.post(url, p, handler);
	}
	
	/**
	 * 携带 oauth 信息访问 URL
	 * 
	 * @param mod
	 * @param act
	 * @param handler
	 * @param params
	 */
	public static void asyn(String mod, String act,FastjsonHttpResponseHandler handler,AjaxParams params){
		FinalHttp fh = new FinalHttp();
		String url = MessageFormat.format(URL,mod,act,oauth.getOauthToken(),oauth.getOauthTokenSecret());
		fh.post(url, params, handler);
	}
	
	/**
	 * 授权信息
	 */
	public static class Oauth {
		private String uid = "";
		private String oauthToken;
		private String oauthTokenSecret;
		private JSONObject oauthUser;
		
		public Oauth setOauth(String uid, String oauthToken, String oauthTokenSecret){
			Application app = Application.getInstance();
			this.uid = app.storeOauth("uid", uid);
			this.oauthToken  = app.storeOauth("oauthToken", oauthToken);
			this.oauthTokenSecret =  app.storeOauth("oauthTokenSecret", oauthTokenSecret);
			return this;
		}
		public String getUid() {
			return uid;
		}
		public String getOauthToken() {
			return oauthToken;
		}
		public String getOauthTokenSecret() {
			return oauthTokenSecret;
		}
		public JSONObject getOauthUser() {
			return oauthUser;
		}
		public void setOauthUser(JSONObject oauthUser) {
			this.oauthUser = oauthUser;
		}
	}
}
