/*
 * Handles each incoming intent on the service's worker thread by opening ReminderCompleteActivity,
 * ignoring whatever the intent carries.
 */
package com.garreza.app.service;

import android.app.IntentService;
import android.content.Intent;

import com.garreza.app.activity.ReminderCompleteActivity;

public class AlarmService extends IntentService {
	public AlarmService() {
		super("ALARM SERVICE");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Intent it = new Intent(getBaseContext(), ReminderCompleteActivity.class);
		// Needed because the activity is started from the application context, not from an
		// activity.
		it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getApplication().startActivity(it);
	}
}
