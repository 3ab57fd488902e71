/*
 * Runs a countdown for one open Reminder kept in the app database. onCreate and onResume call
 * start(), which loads the first reminder that is not deleted and not finished. A paused reminder
 * shows its saved remaining seconds; a running one counts down to its completion date and sets an
 * RTC alarm that starts AlarmService. refresh() redraws hours, minutes and seconds, and while
 * circulate is set it reposts itself every second until the count runs out, when stop(false) marks
 * the reminder finished. With no open reminder, onCreate opens the camera, and a kept photo plus a
 * chosen minute count become a new reminder through add().
 */
package com.garreza.app.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.Application;
import com.garreza.app.dialog.SeekReminderMinuteDialog;
import com.garreza.app.model.Reminder;
import com.garreza.app.service.AlarmService;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.tsz.afinal.annotation.view.ViewInject;

public class CameraActivity extends BaseActivity {
	
	private static final String TAG = CameraActivity.class.getName();
	/**
	 * Names each photo with a 17-digit capture stamp down to the millisecond.
	 */
	private static final SimpleDateFormat DATE_FORMAT_PHOTO = new SimpleDateFormat( "yyyyMMddHHmmssSSS" );
	/**
	 * Static, so every instance shares one alarm PendingIntent, which start() updates with the
	 * reminder id. The cancel() calls in start() and stop() therefore target the same sender that
	 * set() used.
	 */
	private static Intent intent = null;
	private static PendingIntent sender = null;

	@ViewInject( id = R.id.txt_reminder_hours )
	private TextView txtHours;
	@ViewInject( id = R.id.txt_reminder_minutes )
	private TextView txtMinutes;
	@ViewInject( id = R.id.txt_reminder_seconds )
	private TextView txtSeconds;
	@ViewInject( click = "onClickPause", id = R.id.imgbtn_reminder_pause )
	private ImageButton imgbtnPause;
	@ViewInject( click = "onClickReset", id = R.id.imgbtn_reminder_reset )
	private ImageButton imgbtnReset;
	@ViewInject( id = R.id.txt_fc_pause )
	private TextView txtPause;
	@ViewInject( id = R.id.txt_fc_stop )
	private TextView txtReset;

	/**
	 * The reminder on screen; null when none is open, or after stop() deletes or finishes it.
	 */
	private Reminder reminder = null;
	private File photo = null;
	/**
	 * Remaining seconds; each running tick of refresh() decrements it by one.
	 */
	private AtomicInteger seconds = new AtomicInteger( );
	/**
	 * While true, refresh() reposts itself each second. start() begins a countdown only when it is
	 * false, so a loop already running is not doubled.
	 */
	private volatile boolean circulate = false;
	private Handler handler = new Handler( );
	/**
	 * Posted with a delay by refresh(); the -1 keeps the current count instead of resetting it.
	 */
	private Runnable runnable = new Runnable( ) {
		public void run( ) {
			refresh( -1 );
		}
	};	
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.fragment_camera );
		// Both fields are static, so they are built only while intent is still null.
		if( intent == null ) {
			intent = new Intent( getBaseContext( ), AlarmService.class );
			sender = PendingIntent.getService( this, 0, intent, 0 );
		}
		// start() returns false only when no open reminder exists. The capture result comes back
		// to onActivityResult under REQ_CODE_CAPTURE_IMAGE.
		if( !start( ) && ( photo = capture( ) ) != null ) {
			final Intent i = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
			i.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( photo ) );
		    startActivityForResult( i, Constants.REQ_CODE_CAPTURE_IMAGE );
		}
	}
	
	//暂停/开始
	public void onClickPause( View view ) {
		if( reminder != null ) {
			// The state is read from the button text, which start() and this method set.
			final boolean pause = txtPause.getText( ).toString( ).equals( "暂停" );
			//暂停操作
			if( pause ) {
				stop( false );
				txtPause.setText( "开始" );
			} else {
				// Resuming puts the completion date the saved remaining time from now, e.g. 90
				// saved seconds end 90 s later. start() then derives the count from that date, so
				// resetSeconds can be zeroed.
				final Date date = new Date( new Date( ).getTime( ) + reminder.getResetSeconds( ) * 1000 );
				//计时器写入数据库
				reminder.setIsPause( 0 );
				reminder.setResetSeconds( 0 );
				reminder.setCompleteDate( date );
				Application.getInstance( ).db.update( reminder );
				start( );
				txtPause.setText( "暂停" );
			}
		}
	}
	//恢复重置
	public void onClickReset( View view ) {
		stop( true );
	}	
	
	private File capture( ) {
		// If the folder is missing and cannot be made, null is returned and onCreate skips the
		// camera.
		final File pic = new File( Environment.getExternalStorageDirectory( ) + "/beauty/.pictures" );
		if ( !pic.exists( ) && !pic.mkdirs( ) ) {
			Log.e( TAG, "Oops, Failed to create storage directory!!!" );
			return null;
		}
		return new File( pic.getAbsolutePath( ) + File.separator + DATE_FORMAT_PHOTO.format( new Date( ) ) + ".jpg" );	
	}
	
	/**
	 * Zero-pads to two digits: 5 gives "05", while 123 stays "123".
	 */
	private String format( int value ) {
		String sc = String.valueOf( value ); 
		return sc.length( ) < 2 ? "0" + sc : sc;
	}
	
	private void refresh( int reset ) {
		// Any value from 0 up replaces the count; the runnable passes -1 to keep it.
		if( reset > -1 ) {
			seconds.set( reset );
		}
		int time = seconds.get( );
		// For example 3725 s gives h=1, m=(3725-3600)/60=2, s=5, shown as 01:02:05.
		int h = time / 3600;
		int m = ( time - h * 3600 ) / 60;
		int s = time - h * 3600 - m * 60;
		txtHours.setText( format( h ) );
		txtMinutes.setText( format( m ) );
		txtSeconds.setText( format( s ) );
		if( circulate ) {
			// The test uses the value before the decrement. At 1 a tick is posted and the count
			// drops to 0; the next tick shows 00, drops to -1 and calls stop(false), which treats
			// 0 or below as finished.
			if( seconds.getAndDecrement( ) > 0 ) {
				// Removing first leaves at most one pending tick.
				handler.removeCallbacks( runnable );
				handler.postDelayed( runnable, 1000 );
			} else {
				stop( false );
			}
		}
	}
	
	private boolean start( ) {
		// Only the first open reminder the query returns is used.
		List<Reminder> reminders = Application.getInstance( ).db.findAllByWhere( Reminder.class, "is_delete=0 and is_finish=0" );
		if( reminders != null && !reminders.isEmpty( ) ) {
			reminder = reminders.get( 0 );
			//判断当前计时器是否为暂停
			if( reminder.getIsPause( ) == 1 ) {
				txtPause.setText( "开始" );
				final Integer time = reminder.getResetSeconds( );
				if( time != null ) {
					circulate = false;
					refresh( ( time < 0 ? 0 : time ) );
				}
			} else if( !circulate ){
				final Date date = reminder.getCompleteDate( ); 
				if( date != null ) {
					// Remaining time is the completion date minus now in whole seconds, floored at
					// 0, e.g. 125000 ms ahead gives 125.
					final Long reset = ( date.getTime( ) - new Date( ).getTime( ) ) / 1000;
					final int time = reset.intValue( ) < 0 ? 0 : reset.intValue( );
					circulate = true;
					refresh( time );
					if( sender != null ) {
						final AlarmManager am = ( AlarmManager )getSystemService( ALARM_SERVICE );
						// The old alarm is cancelled, and the shared sender is rebuilt with
						// FLAG_UPDATE_CURRENT so it carries this reminder's id and fires after the
						// same number of seconds.
						am.cancel( sender );
						intent.putExtra( "id", reminder.getId( ) );
						sender = PendingIntent.getService( this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT );
						am.set( AlarmManager.RTC, System.currentTimeMillis( ) + time * 1000, sender );
					}
				}
			}
			// True whenever an open reminder exists, whether paused, newly started or already
			// counting.
			return true;
		}
		return false;
	}
	
	/**
	 * clear=true deletes the reminder and drops the reference. clear=false pauses it if time
	 * remains, otherwise finishes it and drops the reference.
	 */
	private void stop( boolean clear ) {
		
		final AlarmManager am = ( AlarmManager )getSystemService( ALARM_SERVICE );
		am.cancel( sender );
		
		circulate = false;
		if( clear ) {
			// clear() sets the count to 0 before the save below, so a deleted reminder stores 0
			// remaining seconds.
			clear( );
		}
		if( reminder != null ) {
			reminder.setModifyDate( new Date( ) );
			if( clear ) {
				reminder.setIsDelete( 1 );
				reminder.setResetSeconds( seconds.get( ) );
				Application.getInstance( ).db.update( reminder );
				reminder = null;
			} else {
				int time = seconds.get( );
				// Time left means pause and keep the remainder; otherwise the reminder is
				// finished.
				if( time > 0 ) {
					reminder.setResetSeconds( time );
					reminder.setIsPause( 1 );
					Application.getInstance( ).db.update( reminder );
				} else {
					reminder.setResetSeconds( 0 );
					reminder.setIsFinish( 1 );
					reminder.setCompleteDate( new Date( ) );
					Application.getInstance( ).db.update( reminder );
					reminder = null;
				}
			}
		}
	}
	
	private void clear( ) {
		circulate = false;
		refresh( 0 );
	}
	
	/**
	 * Saves a new open reminder of minutes*60 seconds, e.g. 25 minutes gives 1500 s and a
	 * completion date 1500000 ms from now. clear() zeroes the display, and start() then loads the
	 * first open reminder.
	 */
	private void add( String type, int minutes, String image, boolean start ) {
		Reminder object = new Reminder( );
		Date date = new Date( );
		object.setIsDelete( 0 );
		object.setIsFinish( 0 );
		object.setIsPause( 0 );
		object.setType( type );
		object.setTotalSeconds( minutes * 60 );
		object.setResetSeconds( object.getTotalSeconds( ) );
		object.setCreateImages( image );
		object.setCompleteDate( new Date( date.getTime( ) + object.getTotalSeconds( ) * 1000 ) );
		object.setCreateDate( date );
		Application.getInstance( ).db.save( object );
		clear( );
		if( start ) {
			start( );
		}
	}

	@Override
	public void onActivityResult( int requestCode, int resultCode, Intent data ) {
		switch( requestCode ) {
		case Constants.REQ_CODE_CAPTURE_IMAGE:
			if ( resultCode == RESULT_OK ) {
				new SeekReminderMinuteDialog( this, new Handler( ) {
					@Override
					public void handleMessage( Message msg ) {
						super.handleMessage( msg );
						// The dialog sends the chosen minutes as an Integer in msg.obj.
						final Integer minutes = ( Integer )msg.obj;
						// The camera wrote to the EXTRA_OUTPUT file, so a reminder is saved only
						// if that file exists.
						if( photo != null && photo.exists( ) ) {
							//添加到数据库
							add( "A", minutes, photo.getAbsolutePath( ), true  );
						}
					}
				} ).show( );
			}
			break;
		}
	}	
	
	@Override
	protected void onPause( ) {
		super.onPause( );
		// Stops the reposting; onResume's start() rebuilds the count from the completion date.
		this.circulate = false;
	}

	@Override
	protected void onResume( ) {
		super.onResume( );
		start( );
	}
	
	@Override
	protected void onDestroy( ) {
		super.onDestroy( );
	}
}
