/*
 * Full-screen reminder alert. It wakes the device, shows over the lock screen, plays the default
 * alarm tone and loads the first reminder still open in the local database. The user either marks
 * that reminder finished or photographs it. A photo attaches the captured image path and marks the
 * reminder finished in one database update. The wake lock is acquired in onResume and released in
 * onPause, and the tone plays until the activity is destroyed.
 */
package com.garreza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.Application;
import com.garreza.app.model.Reminder;
import com.garreza.app.util.FileUtil;

import java.io.File;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.annotation.view.ViewInject;

public class ReminderCompleteActivity extends BaseActivity {

	private static final String TAG = ReminderCompleteActivity.class.getName();
	
	/**
	 * The reminder on screen. It is null when no open reminder exists or after it has been
	 * finished; then both buttons do nothing.
	 */
	private Reminder reminder;

	@ViewInject(id = R.id.image_reminder_camera, click = "onCameraClick")
	private ImageView mImageViewCamera;
	
	@ViewInject(id = R.id.image_reminder_finish, click = "onFinishClick")
	private ImageView mImageViewFinish;
	
	PowerManager.WakeLock mWakelock = null;
	
	/**
	 * Camera output file, created when the camera is launched and checked on return.
	 */
	private File photo = null;
	
	private Ringtone ringtone;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_reminder_complete);
    	
    	// These flags let the alert turn the screen on and appear above the keyguard without an
    	// unlock.
    	getWindow().addFlags(
                 WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                 | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                 | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                 | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    	
    	Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
	    ringtone = RingtoneManager.getRingtone(this, notification);
	    ringtone.play();
	    
	    // Only rows with is_delete=0 and is_finish=0 qualify, and the first row returned is taken.
	    // The order of several matches is whatever the database returns.
	    List<Reminder> rs = Application.getInstance().db.findAllByWhere(Reminder.class, "is_delete=0 and is_finish=0");
	    if(rs != null && !rs.isEmpty()) {
	    	this.reminder = rs.get(0);
	    }
	}
    
    @Override
    protected void onResume() {
        super.onResume();
        PowerManager pm=(PowerManager)this.getSystemService(Context.POWER_SERVICE);
        // A fresh wake lock is created on every resume; onPause releases the one acquired here, so
        // the two calls stay paired.
        mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP , "SimpleTimer");
        mWakelock.acquire();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        mWakelock.release();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ringtone keeps playing across pause and resume and stops only here.
        ringtone.stop();
    }
	
	public void onFinishClick(View view) {
		if(this.reminder != null) {
			this.reminder.setModifyDate(new Date());
			this.reminder.setIsFinish(1);
			
			Application.getInstance().db.update(this.reminder);
			
			// Clearing the field makes a second tap a no-op even if finish() has not yet closed
			// the screen.
			this.reminder = null;
			
			finish();
		}
	}
	
	public void onCameraClick(View view) {
		// The finish flag set below makes a second tap do nothing. The flag and date are only
		// changed in memory here; onActivityResult writes them with the photo path.
		if(this.reminder != null && this.reminder.getIsFinish() == 0) {
			this.reminder.setModifyDate(new Date());
			this.reminder.setIsFinish(1);
			
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			// The camera writes its image to this stamped file, and the same file is recorded in
			// photo for the result check.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(this.photo = FileUtil.fileStamp()));
			
			startActivityForResult(intent, Constants.REQ_CODE_CAPTURE_IMAGE);
		}
	}
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// REQ_CODE_CAPTURE_IMAGE is the camera request code; without a saved photo and a reminder,
    	// nothing is stored and the screen stays open.
    	if(requestCode == Constants.REQ_CODE_CAPTURE_IMAGE && resultCode == RESULT_OK && this.photo != null && this.photo.exists() && this.reminder != null) {
    		// The update stores the image path and the finish flag and date set in onCameraClick.
    		this.reminder.setCompleteImages(this.photo.getAbsolutePath());
			
			Application.getInstance().db.update(this.reminder);
			
			finish();
    	}
    }

}
