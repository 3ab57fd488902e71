package com.garreza.app.util;

import android.os.Handler;
import android.os.Message;

public class MessageUtil {

	/**
	 * 工具方法，用来创建Message对象
	 * 
	 * @param what
	 * @param obj
	 * @return msg
	 */
	public final static Message create(int what, Object... obj) {
		final Message msg = new Message();
		msg.what = what;
		if (obj != null && obj.length > 0) {
			// msg.obj指向Object对象，所以obj不用转成基本类型
			msg.obj = obj[0];
		}
		return msg;
	}

	/**
	 * 工具方法，用来发送message
	 * 
	 * @param handler
	 * @param what
	 * @param obj
	 * @return true or false
	 */
	public final static boolean send(Handler handler, int what, Object... obj) {
		final Message msg = create(what, obj);
		// Throws if handler is null; false means the message could not be queued.
		return handler.sendMessage(msg);
	}

}
