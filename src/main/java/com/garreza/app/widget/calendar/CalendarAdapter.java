/*
 * Builds a 42-cell month grid that starts on Sunday, padded with trailing days of the previous
 * month and leading days of the next. The constructor does all the work. It resolves the shown
 * year and month from the offsets, fills days[], and records the cells where the month starts and
 * ends and where today falls. getView only reads those values. A cell's day number alone does not
 * say which month it belongs to; firstPosition and lastPosition decide that.
 */
package com.garreza.app.widget.calendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garreza.app.R;

import java.util.Calendar;

/**
 * 
 * <p> Description: 月历，6 周 42 格，周日在前 </p>
 */
public class CalendarAdapter extends BaseAdapter {

	private static final int CELLS = 42;

	private static final int TODAY_BG = Color.rgb(255, 182, 193);

	private Context context;

	private int showYear;

	private int showMonth; // 1 到 12

	private int[] days = new int[CELLS];

	private int firstPosition; // 本月第一天所在格

	private int lastPosition; // 本月最后一天所在格

	private int todayPosition = -1;

	/**
	 * @param jumpMonth 相对 month_c 偏移的月数，可为负或超过 12
	 * @param jumpYear  相对 year_c 偏移的年数
	 * @param year_c    当前年
	 * @param month_c   当前月（1 到 12）
	 * @param day_c     当前日
	 */
	public CalendarAdapter(Context context, Resources rs, int jumpMonth, int jumpYear, int year_c, int month_c,
			int day_c) {
		this.context = context;

		// 要显示的年月，超出 1 到 12 的月份由 Calendar 进位到相邻年份
		Calendar calendar = Calendar.getInstance();
		// clear drops the time fields, so only the set date counts.
		calendar.clear();
		// Example: month_c 11 with jumpMonth 3 sets month index 13, which Calendar rolls over to
		// January of the next year.
		calendar.set(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
		this.showYear = calendar.get(Calendar.YEAR);
		this.showMonth = calendar.get(Calendar.MONTH) + 1;
		int daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Gives 0 for Sunday through 6 for Saturday, which is the cell of the month's first day.
		this.firstPosition = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		// Example: a 31-day month starting on Saturday ends at cell 6+31-1 = 36. No month passes
		// cell 41, so 42 cells always fit.
		this.lastPosition = this.firstPosition + daysOfMonth - 1;

		// 上个月的天数
		calendar.add(Calendar.MONTH, -1);
		int daysOfPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

		for (int i = 0; i < CELLS; i++) {
			// Example: with firstPosition 3 and a 30-day previous month, cells 0 to 2 get 28, 29
			// and 30. Cells after lastPosition restart at 1.
			if (i < this.firstPosition) {
				// 上个月
				this.days[i] = daysOfPrevMonth - this.firstPosition + i + 1;
			} else if (i <= this.lastPosition) {
				this.days[i] = i - this.firstPosition + 1;
			} else {
				// 下个月
				this.days[i] = i - this.lastPosition;
			}
		}

		if (this.showYear == year_c && this.showMonth == month_c) {
			// Set only when the shown month is the current one. Otherwise it stays -1 and no cell
			// matches.
			this.todayPosition = this.firstPosition + day_c - 1;
		}
	}

	@Override
	public int getCount() {
		return CELLS;
	}

	@Override
	public Object getItem(int position) {
		return String.valueOf(this.days[position]);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(this.context, R.layout.widget_calendar_item, null);
		TextView textView = (TextView) view.findViewById(R.id.tvtext);
		textView.setText(String.valueOf(this.days[position]));

		if (position < this.firstPosition || position > this.lastPosition) {
			// 非本月的日期置灰
			textView.setTextColor(Color.GRAY);
		} else {
			textView.setTextColor(Color.BLACK);
		}
		if (position == this.todayPosition) {
			// 标记今天
			textView.setBackgroundColor(TODAY_BG);
		}
		return view;
	}

	/**
	 * 点击格子的日期（日）
	 */
	public String getDateByClickItem(int position) {
		return String.valueOf(this.days[position]);
	}

	/**
	 * 本月第一天所在格加 7
	 */
	public int getStartPosition() {
		return this.firstPosition + 7;
	}

	/**
	 * 本月最后一天所在格加 7
	 */
	public int getEndPosition() {
		return this.lastPosition + 7;
	}

	public String getShowYear() {
		return String.valueOf(this.showYear);
	}

	public String getShowMonth() {
		return String.valueOf(this.showMonth);
	}
}
