/*
 * Runs the main screen. A drawer list built from the drawer_strings array swaps the fragment shown
 * in content_frame, the camera image opens CameraActivity, and the menu's add item opens
 * FeedWriteActivity. onCreate must set titles, drawerLayout and drawerList before it calls
 * selectItem(0), because selectItem reads all three. Each drawer click passes its row to
 * selectItem. selectItem puts in a new fragment, checks that row, takes the title from the same
 * array and closes the drawer.
 */
package com.garreza.app.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garreza.app.R;
import com.garreza.app.base.BaseActivity;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.fragment.DiaryFragment;
import com.garreza.app.fragment.FacialMaskFragment;
import com.garreza.app.fragment.IndexFragment;
import com.garreza.app.fragment.PersonalFragment;

/**
 * 主界面：左侧抽屉切换 首页、日记、面膜、我的
 */
public class MainActivity extends BaseActivity {

	private DrawerLayout drawerLayout;

	private ListView drawerList;

	/**
	 * Drawer labels. The adapter rows and the activity title both index this array, so any
	 * position passed to selectItem must be inside its length.
	 */
	private String[] titles;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		this.titles = getResources().getStringArray(R.array.drawer_strings);
		this.drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		this.drawerList = (ListView) findViewById(R.id.left_drawer);
		// Single choice lets setItemChecked in selectItem keep one row marked as current.
		this.drawerList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		this.drawerList.setAdapter(new ArrayAdapter<String>(this, R.layout.drawer_left, R.id.txt_drawer_left, this.titles));
		this.drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		findViewById(R.id.image_camera).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityStack.start(CameraActivity.class);
			}
		});

		// 默认显示首页
		selectItem(0);
	}

	/**
	 * 在 content_frame 中显示选中的页面
	 */
	private void selectItem(int position) {
		Fragment fragment;
		// Positions 1 to 3 pick diary, mask and personal. Position 0 and any other value fall back
		// to the index fragment, but titles[position] below still needs a valid index.
		switch (position) {
		case 1:
			fragment = new DiaryFragment();
			break;
		case 2:
			fragment = new FacialMaskFragment();
			break;
		case 3:
			fragment = new PersonalFragment();
			break;
		default:
			fragment = new IndexFragment();
			break;
		}
		// replace drops the fragment that was in content_frame. commit runs later, so the new
		// fragment's views exist only once the transaction has run.
		getFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();

		this.drawerList.setItemChecked(position, true);
		setTitle(this.titles[position]);
		this.drawerLayout.closeDrawer(this.drawerList);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the add item is handled here, and returning true consumes it. Every other item goes
		// to the superclass.
		if (item.getItemId() == R.id.add) {
			// 发状态
			ActivityStack.start(FeedWriteActivity.class);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
