/*
 * Lets the user choose a reminder delay with a SeekBar and posts it to the caller's handler as
 * Constants.WHAT_SEEK_MINUTE with minutes = progress + 1. If the bar is not touched within 3
 * seconds, a delayed task reports the current value. Touching the bar stops that path, and
 * releasing it reports instead.
 */
package com.garreza.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.MessageUtil;

public class SeekReminderMinuteDialog extends Dialog {
	private Handler handler;
	private TextView txt;
	private SeekBar seek;
	/**
	 * Cleared on the first touch so the delayed task skips finish; volatile because the task runs
	 * on the handler's thread.
	 */
	private volatile boolean auto = true;

	public SeekReminderMinuteDialog(Context context, 
			Handler handler) {
		super(context);
		this.setCancelable(false);
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_seek_minute);
		txt = (TextView) findViewById(R.id.txt_reminder_seek_minutes);
		seek = (SeekBar) findViewById(R.id.seek_reminder_seek_minutes);
		seek.setOnSeekBarChangeListener(new SeekBarChanged());
		ActivityStack.toast("若无操作3秒后自动开始计时");
		// 3 秒内未拖动则按当前进度自动开始
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if(auto)
					finish();
			}
		}, 3000);
	}
	private class SeekBarChanged implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Same +1 offset as finish, e.g. progress 0 shows "1分钟后提醒".
			txt.setText(String.valueOf(progress + 1) + "分钟后提醒");
		}
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			if(auto) auto = false;
		}
		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			finish();
		}
	}
	private void finish(){
		this.dismiss();
		// Progress 4 becomes 5 minutes; progress 0 still means 1.
		MessageUtil.send(handler, Constants.WHAT_SEEK_MINUTE, seek.getProgress() + 1);
	}
}
