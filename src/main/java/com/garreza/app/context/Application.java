package com.garreza.app.context;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.garreza.app.Constants;
import com.garreza.app.activity.LoginActivity;
import com.garreza.app.base.BaseApi;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import net.tsz.afinal.FinalDb;

import org.apache.commons.lang3.StringUtils;

/**
 * 
 * <p> Description: 全局 Application </p>
 */
public class Application extends android.app.Application {
	private static final String DIR = "beauty";
	private static final String TAG = Application.class.getName();
	private static Application app = null;
	
	public FinalDb db;
	
	public Application() {
	}
	
	public static Application getInstance() {  
		return app;  
	}
	
	private Handler loginHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what==Constants.WHAT_LOGIN_ERROR){
				Activity top = ActivityStack.top();
				if(msg.obj instanceof String)
					Toast.makeText(top, (String)msg.obj, 3000).show();
				if(!(top instanceof LoginActivity)){
					ActivityStack.start(LoginActivity.class);
				}
			} else if(msg.what==Constants.WHAT_LOGIN_SUCCEED){
				ActivityStack.finish(LoginActivity.class);
			}
		}
	};
	
	public Handler getLoginHandler(){
		return loginHandler;
	}
	
	public boolean isLogin(){
		return StringUtils.isNotBlank(BaseApi.oauth.getOauthToken())&&StringUtils.isNotBlank(BaseApi.oauth.getOauthTokenSecret());
	}
	@Override
    public void onCreate() {
        super.onCreate();
        app = this;
        PtrLocalDisplay.init(this);
        db = FinalDb.create(this, Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + DIR +"/sqlite.db");
        String uid = storeOauth("uid");
        String oauthToken = storeOauth("oauthToken");
        String oauthTokenSecret =  storeOauth("oauthTokenSecret");
        BaseApi.oauth.setOauth(uid, oauthToken, oauthTokenSecret);
    }
	
	/**
	 * 同时为登陆接口保存 oauth 的信息
	 * 
	 * @param key		需要保存的 key
	 * @param value		需要保存的 value 值，如果不填 value 则返回需要的内容，否则保存值并返回值
	 * @return 返回传入的值或本地存储的值
	 */
	public String storeOauth(String key, String...value){
		String store;
		
		SharedPreferences pref = getSharedPreferences("oauth", MODE_PRIVATE);  
		
		if(value!=null&&value.length>=1)
			store = value[0];
		else
			store = null;
		
		if(store==null){
			store = pref.getString(key, "");
		} else {
			SharedPreferences.Editor edit = pref.edit();
			edit.putString(key, store);
			edit.commit();
		}
		return store;
	}
	
	/**
	 * Attempt to force the media scanner to rescan the external storage.
	 * 
	 * @return True if the media scanner request was sent, false if the external
	 * storage is emulated.
	 */
	public boolean resetExternalStorageMedia() {
	    boolean hasEmulatedStorage = Environment.isExternalStorageEmulated();
	
	    if (!hasEmulatedStorage) {
	        Uri rootUri = Uri.parse("file://" + Environment.getExternalStorageDirectory());
	
	        // This intent should scan the root of the external storage, making the media scanner
	        // reset all files on that storage.
	        Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED, rootUri);
	        sendBroadcast(intent);
	        return true;
	    }
	
	    // We were using emulated storage, so the media scanner was not reset.
	    return false;
	}
	
	/**
	 * Tells the media scanner service to scan a media file. 
	 */
	public void notifyMediaScannerService(String path){
	    MediaScannerConnection.scanFile(this, new String[] { path }, null,
	        new MediaScannerConnection.OnScanCompletedListener() {
	            public void onScanCompleted(String path, Uri uri) {
	                Log.i("ExternalStorage", "Scanned " + path + ":");
	                Log.i("ExternalStorage", "-> uri=" + uri);
	            }
	    });
	}
}
