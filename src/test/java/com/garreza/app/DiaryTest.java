/*
 * Drives the diary page and its calendar through Robolectric. The first test logs in, opens the
 * page from the drawer and keeps its root view in a field that every view helper reads. It then
 * taps grid cells, waits for the page's own answer to redraw the five mark icons, and checks what
 * the server stored through DiaryApi. The second test builds CalendarAdapter directly and needs no
 * page.
 */
package com.garreza.app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.activity.MainActivity;
import com.garreza.app.api.DiaryApi;
import com.garreza.app.widget.calendar.CalendarAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The diary and the calendar's rules. */
@RunWith(RobolectricTestRunner.class)
public class DiaryTest {

	/**
	 * The five mark icons in the order that icon(i) indexes them; load treats a drawable on the
	 * last one as the sign that an answer has arrived.
	 */
	private static final int[] ICONS = { R.id.img_diary_jiemian, R.id.img_diary_jinghua, R.id.img_diary_shui,
			R.id.img_diary_ru, R.id.img_diary_shuang };

	/**
	 * Set only once the diary fragment is shown, so text, grid, icon and load work only after
	 * that.
	 */
	private View page;

	/** Month header and paging, a day's marks, today's mark flip, other days and 环境 refused. */
	@Test
	public void diaryShowsMonthAndFlipsTodaysMark() throws Exception {
		Host.login("pw13");
		MainActivity main = Host.start(MainActivity.class, null);
		// Drawer entry 1 opens the diary; the transaction is run at once so the fragment and its
		// view can be found on the next lines.
		shadowOf((ListView) main.findViewById(R.id.left_drawer)).performItemClick(1);
		main.getFragmentManager().executePendingTransactions();
		page = main.getFragmentManager().findFragmentById(R.id.content_frame).getView();
		assertEquals(month(0), text(R.id.currentMonth));
		// A position below 0 taps nothing and only waits for the page's first load to draw the
		// marks.
		load(-1);

		Calendar c = Calendar.getInstance();
		int day = c.get(Calendar.DAY_OF_MONTH);
		c.set(Calendar.DAY_OF_MONTH, 1);
		// Grid position of today: the 1st sits at its weekday offset from Sunday, and later days
		// follow on. For a month whose 1st is a Wednesday (4), the 15th gives 4 - 1 + 15 - 1 = 17.
		int today = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + day - 1;
		load(today);
		assertEquals(R.drawable.jiemian, icon(0));
		assertEquals(R.drawable.shuang, icon(4));
		page.findViewById(ICONS[0]).performClick();
		assertEquals(R.drawable.jiemian_p, icon(0));
		final String date = new SimpleDateFormat("yyyyMMdd").format(new Date());
		// DiaryApi.list takes the date as yyyyMMdd; the icon flips before the server has stored
		// the mark, so the test polls.
		Host.waitFor(() -> query(date).getIntValue("isJiemian") == 1);
		page.findViewById(ICONS[0]).performClick();
		assertEquals(R.drawable.jiemian, icon(0));
		Host.waitFor(() -> query(date).getIntValue("isJiemian") == 0);
		page.findViewById(ICONS[1]).performClick();
		Host.waitFor(() -> query(date).getIntValue("isJinghua") == 1);
		// Reloading shows the stored marks rather than local state, which is why jiemian is off
		// again and jinghua is on.
		load(today);
		assertEquals(R.drawable.jiemian, icon(0));
		assertEquals(R.drawable.jinghua_p, icon(1));

		// On the 1st the cell before today belongs to the previous month, so the next day is used
		// instead.
		load(day == 1 ? today + 1 : today - 1);
		page.findViewById(ICONS[0]).performClick();
		assertEquals("只能签到当天", Host.toast());
		page.findViewById(R.id.container_fd_env).performClick();
		assertEquals("尽情期待", Host.toast());

		page.findViewById(R.id.nextMonth).performClick();
		assertEquals(month(1), text(R.id.currentMonth));
		page.findViewById(R.id.prevMonth).performClick();
		assertEquals(month(0), text(R.id.currentMonth));
		// A leftward drag across the grid shows the next month, and a rightward drag goes back.
		fling(400, 100);
		assertEquals(month(1), text(R.id.currentMonth));
		fling(100, 400);
		assertEquals(month(0), text(R.id.currentMonth));
	}

	/** CalendarAdapter: a month from Wednesday, its neighbours' cells, and the year carry. */
	@Test
	public void calendarPositionsAndYearCarry() {
		Context c = RuntimeEnvironment.getApplication();
		// April 2026 starts on a Wednesday, so day 1 is at cell 3 and day 30 at cell 32. Cells 2
		// and 33 hold 31 March and 1 May, all within 6 rows of 7. The start and end positions the
		// adapter reports are those cells plus 7.
		CalendarAdapter a = new CalendarAdapter(c, c.getResources(), 0, 0, 2026, 4, 15);
		assertEquals(42, a.getCount());
		assertEquals(3 + 7, a.getStartPosition());
		assertEquals(32 + 7, a.getEndPosition());
		assertEquals("1", a.getDateByClickItem(3));
		assertEquals("30", a.getDateByClickItem(32));
		assertEquals("31", a.getDateByClickItem(2));
		assertEquals("1", a.getDateByClickItem(33));
		ViewGroup cell = (ViewGroup) a.getView(2, null, null);
		assertEquals(Color.GRAY, ((TextView) cell.getChildAt(0)).getCurrentTextColor());
		// A jump of 1 from December carries into January of the next year, and a jump of -13 from
		// January 2026 lands on December 2024.
		a = new CalendarAdapter(c, c.getResources(), 1, 0, 2026, 12, 5);
		assertEquals("2027/1", a.getShowYear() + "/" + a.getShowMonth());
		a = new CalendarAdapter(c, c.getResources(), -13, 0, 2026, 1, 5);
		assertEquals("2024/12", a.getShowYear() + "/" + a.getShowMonth());
	}

	/**
	 * Builds the header text for the month `jump` months from now, for example "2026年4月".
	 */
	private String month(int jump) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, 1);
		c.add(Calendar.MONTH, jump);
		return c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月";
	}

	private String text(int id) {
		return ((TextView) page.findViewById(id)).getText().toString().trim();
	}

	private GridView grid() {
		return (GridView) ((ViewFlipper) page.findViewById(R.id.flipper)).getChildAt(0);
	}

	private int icon(int i) {
		Drawable d = ((ImageView) page.findViewById(ICONS[i])).getDrawable();
		// Gives the resource id the drawable was made from, so the test can compare it with
		// R.drawable ids.
		return shadowOf(d).getCreatedFromResId();
	}

	/** Taps a cell (or none) and waits for the marks that answer it. */
	private void load(int position) throws Exception {
		// The icons are cleared first; otherwise the old drawables would satisfy the wait before
		// the new answer arrives.
		for (int id : ICONS) {
			((ImageView) page.findViewById(id)).setImageDrawable(null);
		}
		GridView g = grid();
		if (position >= 0) {
			g.performItemClick(g.getAdapter().getView(position, null, g), position, position);
		}
		Host.waitFor(() -> ((ImageView) page.findViewById(ICONS[4])).getDrawable() != null);
	}

	private JSONObject query(String date) throws Exception {
		return Host.answer(h -> DiaryApi.list(date, h));
	}

	private void fling(float from, float to) {
		GridView g = grid();
		long t = SystemClock.uptimeMillis();
		// Down, move and up, 20 ms apart on one row at y = 50; only the horizontal travel differs
		// between the two directions.
		g.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 50, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (from + to) / 2, 50, 0));
		g.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, to, 50, 0));
	}
}
