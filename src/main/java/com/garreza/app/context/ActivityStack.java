package com.garreza.app.context;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.garreza.app.R;

import java.util.Stack;

/**
 * 
 * <p> Description: Activity 全局工具类 </p>
 */
public class ActivityStack {
	private static Stack<Activity> activities = new Stack<Activity>();
	private ActivityStack(){}
	public static Activity top(){
		return activities.lastElement();
	}
	public static boolean add(Activity a){
		return activities.add(a);
	}
	public static boolean remove(Activity a){
		return activities.remove(a);
	}
	public static void finish(){
		activities.lastElement().finish();
	}
	/**
	 * 结束 Activity
	 * @param a 指定要关闭的 Activity
	 */
	public static void finish(Activity a){
		if(a!=null)
			a.finish();
	}
	/**
	 * 结束 Activity
	 * @param clazz 指定要关闭的 Activity 类型
	 */
	public static void finish(Class<?> clazz){
		for (Activity activity:activities) {
			if (activity.getClass().equals(clazz)) {
				activity.finish();
			}
		}
	}
	/**
	 * 调用指定 Activity
	 * @param clazz 指定要调用的 Activity
	 */
	public static void start(Class<?> clazz) {
		start(clazz, false, null);
	}

	/**
	 * 调用指定 Activity
	 * @param clazz  		指定调用的 Activity
	 * @param isCurrentStop 是否要关闭当前 Activity
	 * @param intent 		调用 Activity 时的 Intent
	 */
	public static void start(Class<?> clazz, boolean isCurrentStop, Intent intent) {
		if(intent==null) intent = new Intent();
		Activity top = top();
		intent.setClass(top, clazz);
		top.startActivity(intent);
		if(isCurrentStop)
			top.finish();
	}

	/**
	 * 提示
	 * @param msg 		提示内容
	 */
	public static void toast(String msg){
		Toast.makeText(top(), msg, 3000).show();
	}
	
	/**
	 * 消息通知
	 * @param msg
	 */
	public static void notify(String msg){
		Activity context = top();
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification();
        // 设置状态栏中的小图片
        notification.icon = R.drawable.ic_launcher;
        notification.when = System.currentTimeMillis();
        // 设置在status bar上显示的提示文字    
        notification.tickerText = "";  
        Intent i = new Intent(context,context.getClass());
        PendingIntent contentIntent = PendingIntent.getActivity(context, 100, i, 0);
        // 下面需要设置通知的时候，开始短暂的显示的字符串，当状态条下拉的时候，显示的通知细节信息  
        notification.setLatestEventInfo(context, "", msg, contentIntent);
        notification.flags = Notification.FLAG_AUTO_CANCEL;  
        //绑定Notification，发送通知请求  
        notificationManager.notify(100, notification);
	}
}
