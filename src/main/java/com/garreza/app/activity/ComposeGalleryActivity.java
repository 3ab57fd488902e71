/*
 * Lets the user pick device images, at most MAX_CHECKED of them, and returns their paths. onCreate
 * seeds the selection from the incoming "images" extra. It then builds items: a camera tile
 * holding "drawable" at position 0, then one entry with "file" and "checked" for each MediaStore
 * image. GalleryAdapter draws each entry in a square cell, gives file entries a CheckBox, and
 * keeps images and each entry's "checked" in step. Tapping the camera tile starts a capture whose
 * result is inserted just after the tile; OK returns images as the "images" result extra.
 */
package com.garreza.app.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.context.Application;
import com.garreza.app.util.FileUtil;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ComposeGalleryActivity extends BaseActivity {

	private static final String TAG = ComposeGalleryActivity.class.getName();
	/**
	 * At most this many images can be checked.
	 */
	private static final int MAX_CHECKED = 9;
	/**
	 * Cell side is the screen width less 34dp, halved, e.g. (1080 - 102) / 2 = 489 px when 34dp is
	 * 102 px.
	 */
	private static final int square = ( PtrLocalDisplay.SCREEN_WIDTH_PIXELS - PtrLocalDisplay.dp2px( 34 ) ) / 2;

	private GridView gvImages;
	private Button btnOk;
	
	/**
	 * The same list object is passed to the adapter, so inserts here appear after
	 * notifyDataSetChanged().
	 */
	List<JSONObject> items = new ArrayList<JSONObject>();
	/**
	 * Absolute paths of checked images in the order they were checked; this is the list returned.
	 */
	private List<String> images = new ArrayList<String>( );
	/**
	 * File the pending capture writes to; set by startCamera() before launch so onActivityResult
	 * can find it.
	 */
	private File photo = null;
	private GalleryAdapter adapter = null;
	
	@Override
	protected void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		setContentView( R.layout.activity_compose_gallery );
		gvImages = ( GridView )findViewById( R.id.gv_sdcard_image );
		btnOk = ( Button )findViewById( R.id.btn_ok_compose_gallery );
		
		btnOk.setOnClickListener( new View.OnClickListener( ) {
			@Override
			public void onClick( View view ) {
				final Intent intent = new Intent( );
				// The list is an ArrayList, so it passes as a Serializable extra and the caller
				// reads it with getStringArrayListExtra.
				intent.putExtra( "images", ( Serializable )images );
				setResult( RESULT_OK, intent );
				ComposeGalleryActivity.this.finish( );
			}
		} );
		
		images.clear( );
		final List<String> hasImages = getIntent( ).getStringArrayListExtra( "images" );
		if( hasImages != null ) {
			images.addAll( hasImages );
		}
			
		items.clear( );
		JSONObject obj = new JSONObject( );
		obj.put( "drawable", R.drawable.compose_photo );
		items.add( obj );
		Application.getInstance( ).resetExternalStorageMedia( );
		final String[] columns = { "_data", "_id" };
		//查询照片库中的图片
		final Cursor cursor = getContentResolver( ).query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "_id" );
		if ( cursor != null && cursor.getCount( ) > 0 ) {        
			while( cursor.moveToNext( ) ) {        
				final int dataColumnIndex = cursor.getColumnIndex( "_data" );        
				String path = cursor.getString( dataColumnIndex );        
				obj = new JSONObject( );
				obj.put( "file", path );
				// Images already in the incoming selection start checked, matched by exact path.
				obj.put( "checked", images.contains( path ) );
				items.add( obj );
			}    
		}    
		// The cursor is closed even when it returned no rows.
		if ( cursor != null ) {
			cursor.close( );
		}
		adapter = new GalleryAdapter( items );
		gvImages.setAdapter( adapter );
	}
	
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data ) {
		super.onActivityResult( requestCode, resultCode, data );
		switch( requestCode ) {
		case Constants.REQ_CODE_CAPTURE_IMAGE:
			if ( resultCode == RESULT_OK && photo != null && photo.exists( ) ) {
				final JSONObject obj = new JSONObject( );
				// With 8 selected the new photo is checked and added as the 9th; with 9 it is
				// listed unchecked and a toast is shown.
				final boolean checked = images.size( ) < MAX_CHECKED;
				obj.put( "checked", checked );
				obj.put( "file", photo.getAbsolutePath( ) );
				// A new capture goes at position 1, right after the camera tile, selected while fewer
				// than MAX_CHECKED are.
				items.add( 1, obj );
				if( checked ) {
					images.add( obj.getString( "file" ) );
				} else {
					ActivityStack.toast( "至多选择9张图片" );
				}
				adapter.notifyDataSetChanged( );
				Application.getInstance( ).notifyMediaScannerService( obj.getString( "file" ) );
			}
			break;
		}
	}
	
	private void startCamera( ) {
		photo = FileUtil.fileStamp( );
		final Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );
		intent.putExtra( "orientation", 0 );
		intent.putExtra( MediaStore.EXTRA_OUTPUT, Uri.fromFile( photo ) );
	    startActivityForResult( intent, Constants.REQ_CODE_CAPTURE_IMAGE );
	}
	
	private class GalleryAdapter extends BaseAdapter {
		
		private List<JSONObject> items;
		private Context context;
		
		public GalleryAdapter( List<JSONObject> items ) {
			this.items = items;
			this.context = ActivityStack.top( ); 
		}
		@Override
		public int getCount( ) {
			// A null list counts as empty.
			return this.items == null ? 0 : this.items.size( );
		}

		@Override
		public Object getItem( int i ) {
			return this.items != null && i < this.items.size( ) ? this.items.get( i ) : null;
		}

		@Override
		public long getItemId( int i ) {
			return 0;
		}
		
		/**
		 * Keeps a cell to the ImageView at index 0 plus at most one CheckBox at index 1. A
		 * recycled cell's old box is removed, and a fresh one is added only when create is true,
		 * so the camera tile gets null.
		 */
		private CheckBox deleteAndCreate( ViewGroup viewGroup, boolean create ) {
			CheckBox checkBox = null;
			if( viewGroup.getChildCount( ) > 1 ) {
				viewGroup.removeViewAt( 1 );
			}
			if( create ) {
				checkBox = new CheckBox( context );
				viewGroup.addView( checkBox );
			}
			return checkBox;
		}

		@Override
		public View getView( final int i, View view, ViewGroup viewGroup ) {
			ImageView imageView;
			// The tag holds the cell's ImageView so a recycled cell reuses it.
			if ( view == null || view.getTag() == null ) {
				view = new RelativeLayout( context );
				imageView = new ImageView( context );
				imageView.setScaleType( ImageView.ScaleType.CENTER_CROP );
				imageView.setLayoutParams( new RelativeLayout.LayoutParams( square, square ) );
				view.setTag( imageView );
				( ( RelativeLayout )view ).addView( imageView );
			} else {
				imageView = ( ImageView ) view.getTag( );
			}
			
			final JSONObject object = items.get( i );
			final Integer drawable = object.getInteger( "drawable" );
			//判断当前需不需要添加,删除checkbox
			final CheckBox checkBox = deleteAndCreate( ( ViewGroup )view, drawable == null );
			if( checkBox != null ) {
				// The state is set before the listener is attached, so restoring it does not touch
				// images.
				checkBox.setChecked( object.getBooleanValue( "checked" ) );
				checkBox.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener( ) {
					@Override
					public void onCheckedChanged( CompoundButton compoundButton, boolean isChecked ) {
						// At MAX_CHECKED selections one more check is undone. That setChecked(false)
						// re-enters this listener with false, and the remove is then a no-op because
						// the path was never added.
						if( images.size( ) >= MAX_CHECKED && isChecked ) {
							ActivityStack.toast( "至多选择9张图片" );
							checkBox.setChecked( false );
						} else {
							object.put( "checked", isChecked );
							final String file = object.getString( "file" );
							if( isChecked ) {
								images.add( file );
							} else {
								images.remove( file );
							}
						}
					}
				} );
			}
			imageView.setOnClickListener( new View.OnClickListener( ) {
				@Override
				public void onClick( View view ) {
					// Only the camera tile at position 0 responds to taps.
					if( i == 0 ) {
						startCamera( );
					}
				}
			} );
			final FinalBitmap fb = FinalBitmap.create( context );
			fb.display( imageView, drawable == null ? "file://" + object.getString( "file" ) : "drawable://" + drawable );
			return view;
		}
	}
}
