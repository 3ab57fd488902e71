/*
 * Shows a month calendar grid inside a ViewFlipper, plus five toggle icons for one day's diary
 * flags. A fling or a prev/next click shifts the static jumpMonth, builds a new GridView with a
 * new CalendarAdapter, animates to it and removes the old page. Every grid build requests today's
 * record through DiaryApi.list, and tapping a day requests that day's record. Responses pass
 * through MessageUtil to the handler, which stores them in data and redraws the icons. Tapping an
 * icon flips its flag in data and sends DiaryApi.modify, but only while the selected date is
 * today.
 */
package com.garreza.app.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.api.DiaryApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.util.MessageUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;
import com.garreza.app.widget.calendar.CalendarAdapter;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DiaryFragment extends Fragment implements View.OnClickListener {

    /**
     * Compact digits-only date used both as the request key for DiaryApi and to test whether a
     * selected day is today.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyyMMdd");

    /**
     * Month and day are not zero-padded; the constructor splits this form on "-" to get today's
     * numbers.
     */
    private static final SimpleDateFormat DISPLAY_FORMAT = new SimpleDateFormat("yyyy-M-d");

    /**
     * Cell background colours: white resets a previously tapped cell, light blue marks the tapped
     * one.
     */
    private static final int NO_SELECT = Color.rgb(255, 255, 255);

    private static final int SELECT_ED = Color.rgb(169, 228, 240);

    /**
     * Static, so the offset outlives this fragment instance. Every CalendarAdapter receives it;
     * each next-month step adds 1 and each previous-month step subtracts 1.
     */
    private static int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）

    /**
     * Only read in this class, so every adapter gets 0 here.
     */
    private static int jumpYear = 0; // 年份偏移,默认为0(即当前年)

    private ImageView imgJiemian;

    private ImageView imgJinghua;

    private ImageView imgRu;

    private ImageView imgShuang;

    private ImageView imgShui;

    /**
     * Text view of the most recently tapped cell, kept so the next tap can reset its background.
     */
    private TextView last = null;

    /**
     * True while the selected date is today. While it is true, the next tap leaves the old cell's
     * highlight in place.
     */
    private boolean isToday = true;

    private GestureDetector gestureDetector = null;

    private CalendarAdapter calV = null;

    private ViewFlipper flipper = null;

    private GridView gridView = null;

    private int year_c = 0;

    private int month_c = 0;

    private int day_c = 0;

    private String currentDate = "";

    /**
     * Never changed in this class, so new grids are always added at flipper index 1.
     */
    private int gvFlag = 0; // 每次添加gridview到viewflipper中时给的标记

    private TextView currentMonth; // 显示当前年月

    private TextView prevMonth; // 上月

    private TextView nextMonth; // 下月

    /**
     * Latest diary record delivered to the handler. It is null until the first response, and icon
     * clicks are ignored until then.
     */
    private JSONObject data;

    /**
     * Date of the record being shown, in DATE_FORMAT. It is reset to today whenever a grid is
     * built and set to the tapped day on a valid tap.
     */
    private String date;

    /**
     * Binds to the Looper of the thread that creates the fragment, so the icon updates run there.
     * A message whose obj is not a JSONObject, such as a missing "data" object, becomes an empty
     * record, so all five flags read 0.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            DiaryFragment.this.data = msg.obj instanceof JSONObject ? (JSONObject) msg.obj
                    : new JSONObject();

            int jiemian;
            // getIntValue gives 0 for an absent key, so only an explicit 1 selects the pressed
            // drawable; any other value shows the plain one.
            if (DiaryFragment.this.data.getIntValue("isJiemian") == 1) {
                jiemian = R.drawable.jiemian_p;
            } else {
                jiemian = R.drawable.jiemian;
            }

            int jinghua;
            if (DiaryFragment.this.data.getIntValue("isJinghua") == 1) {
                jinghua = R.drawable.jinghua_p;
            } else {
                jinghua = R.drawable.jinghua;
            }

            int shui;
            if (DiaryFragment.this.data.getIntValue("isShui") == 1) {
                shui = R.drawable.shui_p;
            } else {
                shui = R.drawable.shui;
            }

            int ru;
            if (DiaryFragment.this.data.getIntValue("isRu") == 1) {
                ru = R.drawable.ru_p;
            } else {
                ru = R.drawable.ru;
            }

            int shuang;
            if (DiaryFragment.this.data.getIntValue("isShuang") == 1) {
                shuang = R.drawable.shuang_p;
            } else {
                shuang = R.drawable.shuang;
            }

            DiaryFragment.this.imgJiemian.setImageResource(jiemian);
            DiaryFragment.this.imgJinghua.setImageResource(jinghua);
            DiaryFragment.this.imgShui.setImageResource(shui);
            DiaryFragment.this.imgRu.setImageResource(ru);
            DiaryFragment.this.imgShuang.setImageResource(shuang);
        }
    };

    /**
     * Reads today's year, month (1-12, because the pattern uses M) and day from the display form.
     * These numbers anchor every CalendarAdapter built later.
     */
    public DiaryFragment() {
        Date date = new Date();
        this.currentDate = DiaryFragment.DISPLAY_FORMAT.format(date);

        this.year_c = Integer.parseInt(this.currentDate.split("-")[0]);
        this.month_c = Integer.parseInt(this.currentDate.split("-")[1]);
        this.day_c = Integer.parseInt(this.currentDate.split("-")[2]);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_diary, null);

        this.currentMonth = (TextView) view.findViewById(R.id.currentMonth); // 显示日历头部提示年月
        this.prevMonth = (TextView) view.findViewById(R.id.prevMonth); // 前一月
        this.nextMonth = (TextView) view.findViewById(R.id.nextMonth); // 下一月

        // Must follow the findViewById calls above, since it registers click listeners on
        // prevMonth and nextMonth.
        setListener();

        // Every grid's touch listener forwards events to this detector, so month flings work on
        // the calendar area.
        this.gestureDetector = new GestureDetector(getActivity(), new MyGestureListener());

        this.flipper = (ViewFlipper) view.findViewById(R.id.flipper);
        // Clears the flipper so it holds exactly this one page; later month changes keep it at one
        // page after each switch.
        this.flipper.removeAllViews();
        this.calV = new CalendarAdapter(getActivity(), this.getResources(), DiaryFragment.jumpMonth,
                DiaryFragment.jumpYear, this.year_c, this.month_c, this.day_c);
        // Replaces this.gridView with a fresh grid and starts the request for today's record. The
        // adapter has to be set on the new grid afterwards.
        addGridView();
        this.gridView.setAdapter(this.calV);

        this.flipper.addView(this.gridView, 0);

        // Must come after calV is created, because the header text is read from the adapter.
        addTextToTopTextView(this.currentMonth);

        this.imgJiemian = (ImageView) view.findViewById(R.id.img_diary_jiemian);
        this.imgJinghua = (ImageView) view.findViewById(R.id.img_diary_jinghua);
        this.imgShui = (ImageView) view.findViewById(R.id.img_diary_shui);
        this.imgRu = (ImageView) view.findViewById(R.id.img_diary_ru);
        this.imgShuang = (ImageView) view.findViewById(R.id.img_diary_shuang);

        // Each listener gets {pressed, plain} drawables and the key of its flag. The flag's
        // current value (0 or 1) picks the drawable shown after the toggle.
        this.imgJiemian.setOnClickListener(new ImageClickListener(new int[] { R.drawable.jiemian_p, R.drawable.jiemian },
                "isJiemian"));
        this.imgJinghua.setOnClickListener(new ImageClickListener(new int[] { R.drawable.jinghua_p,
            R.drawable.jinghua }, "isJinghua"));
        this.imgShui.setOnClickListener(new ImageClickListener(new int[] { R.drawable.shui_p, R.drawable.shui },
                "isShui"));
        this.imgRu.setOnClickListener(new ImageClickListener(new int[] { R.drawable.ru_p, R.drawable.ru }, "isRu"));
        this.imgShuang.setOnClickListener(new ImageClickListener(new int[] { R.drawable.shuang_p, R.drawable.shuang },
                "isShuang"));

        // The environment area only shows a toast message.
        view.findViewById(R.id.container_fd_env).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityStack.toast("尽情期待");
            }
        });

        return view;
    }

    /**
     * 左右滑动切换月份
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling counts as horizontal only past 120 px. A start-minus-end x of 200 goes to
            // the next month, -200 goes to the previous month, and 100 returns false. Vertical
            // movement is ignored.
            if (e1.getX() - e2.getX() > 120) {
                // 像左滑动
                enterNextMonth(gvFlag);
                return true;
            } else if (e1.getX() - e2.getX() < -120) {
                // 向右滑动
                enterPrevMonth(gvFlag);
                return true;
            }
            return false;
        }
    }

    /**
     * 移动到下一个月
     */
    private void enterNextMonth(int gvFlag) {
        // Order matters. The new grid and adapter are built and the header updated, then the grid
        // is added at index 1. showNext moves to it, and removing index 0 leaves the flipper with
        // one page again.
        addGridView(); // 添加一个gridView
        DiaryFragment.jumpMonth++; // 下一个月

        this.calV = new CalendarAdapter(getActivity(), this.getResources(), DiaryFragment.jumpMonth,
                DiaryFragment.jumpYear, this.year_c, this.month_c, this.day_c);
        this.gridView.setAdapter(this.calV);
        addTextToTopTextView(this.currentMonth);

        this.flipper.addView(this.gridView, gvFlag + 1);

        this.flipper
        .setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.widget_calendar_push_left_in));
        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.widget_calendar_push_left_out));
        this.flipper.showNext();
        // The old page is removed only after the switch, so the out-animation has a view to act
        // on; the new grid then becomes index 0.
        this.flipper.removeViewAt(0);
    }

    /**
     * 移动到上一个月
     */
    private void enterPrevMonth(int gvFlag) {
        addGridView(); // 添加一个gridView
        DiaryFragment.jumpMonth--; // 上一个月

        this.calV = new CalendarAdapter(getActivity(), this.getResources(), DiaryFragment.jumpMonth,
                DiaryFragment.jumpYear, this.year_c, this.month_c, this.day_c);
        this.gridView.setAdapter(this.calV);
        addTextToTopTextView(this.currentMonth);
        // The new grid goes in at the same index as for the next month. With two children,
        // showPrevious from index 0 wraps around to the last child, which is the new grid.
        this.flipper.addView(this.gridView, gvFlag + 1);

        this.flipper
        .setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.widget_calendar_push_right_in));
        this.flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                R.anim.widget_calendar_push_right_out));

        this.flipper.showPrevious();
        this.flipper.removeViewAt(0);
    }

    /**
     * Header text is the adapter's shown year, then 年, the shown month, then 月 and a tab.
     */
    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        textDate.append(this.calV.getShowYear()).append("年").append(this.calV.getShowMonth()).append("月").append("\t");
        view.setText(textDate);
    }

    /**
     * Builds a detached 7-column grid. It forwards touches to the gesture detector, resets the
     * selection to today and reloads today's flags, and wires up day taps. Callers attach the
     * adapter and add the grid to the flipper.
     */
    private void addGridView() {

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        int width = display.getWidth();
        int height = display.getHeight();
        this.gridView = new GridView(getActivity());
        this.gridView.setNumColumns(7);
        this.gridView.setColumnWidth(40);
        if (width == 720 && height == 1280) {
            this.gridView.setColumnWidth(40);
        }

        this.gridView.setGravity(Gravity.CENTER_VERTICAL);
        // A transparent selector hides the default press highlight, so only the manual background
        // marks the tapped cell.
        this.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去除默认焦点
        this.gridView.setVerticalSpacing(1);
        this.gridView.setHorizontalSpacing(1);

        this.gridView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning the detector's result consumes touches that it handles, such as a
                // recognised fling.
                return DiaryFragment.this.gestureDetector.onTouchEvent(event);
            }
        });

        // Runs for every new grid, even one showing another month, so after any month switch the
        // icons again show today's record.
        this.date = DATE_FORMAT.format(new Date());
        this.isToday = true;
        DiaryApi.list(this.date, new FastjsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                // Only the "data" object of the response is forwarded; the handler ignores the
                // what code.
                MessageUtil.send(DiaryFragment.this.handler, Constants.WHAT_SUCCESS, response.getJSONObject("data"));
            }
        });

        this.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // gridView中的每一个item的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The previous cell is cleared only when the previous selection was not today, so
                // today's highlighted cell stays coloured after another tap.
                if (DiaryFragment.this.last != null && !DiaryFragment.this.isToday) {
                    DiaryFragment.this.last.setBackground(new ColorDrawable(NO_SELECT));// 重置
                }

                // Expects each item view to be a ViewGroup whose first child is the day's
                // TextView.
                DiaryFragment.this.last = (TextView) ((ViewGroup) view).getChildAt(0);
                DiaryFragment.this.last.setBackground(new ColorDrawable(SELECT_ED));

                // 点击任何一个item，得到这个item的日期(排除点击的是周日到周六(点击不响应))
                int startPosition = DiaryFragment.this.calV.getStartPosition();
                int endPosition = DiaryFragment.this.calV.getEndPosition();
                // The window check on the position uses the adapter's bounds. With start 10 and
                // end 40, position 3 passes (10 <= 10) and 2 fails; position 33 passes (33 <= 33)
                // and 34 fails. Positions that fail change only the highlight.
                if (startPosition <= (position + 7) && position <= (endPosition - 7)) {
                    // 点击的是具体某一天，周日到周六
                    String scheduleDay = DiaryFragment.this.calV.getDateByClickItem(position).split("\\.")[0]; // 这一天的阳历

                    Calendar calendar = Calendar.getInstance();
                    // Calendar months are 0-based, so the shown month is reduced by 1. The time of
                    // day stays the current time, which DATE_FORMAT drops.
                    calendar.set(Integer.parseInt(DiaryFragment.this.calV.getShowYear()),
                            Integer.parseInt(DiaryFragment.this.calV.getShowMonth()) - 1, Integer.parseInt(scheduleDay));

                    DiaryFragment.this.date = DATE_FORMAT.format(calendar.getTime());
                    if (DiaryFragment.this.date.equals(DATE_FORMAT.format(new Date()))) {
                        DiaryFragment.this.isToday = true;
                    } else {
                        DiaryFragment.this.isToday = false;
                    }

                    // Loads the tapped day's record. The handler then replaces data and redraws
                    // all five icons.
                    DiaryApi.list(DiaryFragment.this.date, new FastjsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            super.onSuccess(response);
                            MessageUtil.send(DiaryFragment.this.handler, Constants.WHAT_SUCCESS, response.getJSONObject("data"));
                        }
                    });
                }
            }
        });
        this.gridView.setLayoutParams(params);
    }

    /**
     * The fragment itself handles both header clicks and picks the direction by view id.
     */
    private void setListener() {
        this.prevMonth.setOnClickListener(this);
        this.nextMonth.setOnClickListener(this);
    }

    /**
     * Toggles one diary flag. The flag's current value indexes the drawable array and the new
     * value is written back locally and sent to the server.
     */
    class ImageClickListener implements View.OnClickListener {

        private int[] id;

        private String key;

        public ImageClickListener(int[] id, String key) {
            this.id = id;
            this.key = key;
        }

        @Override
        public void onClick(View view) {
            // Nothing can be toggled before the first record has arrived.
            if (DiaryFragment.this.data == null) {
                return;
            }

            // Only today's record may change. date holds the last tapped valid day, or today after
            // any grid rebuild.
            boolean today = DATE_FORMAT.format(new Date()).equals(DiaryFragment.this.date);
            if (today) {
                // With k = 0 the pressed drawable id[0] is shown and 1 is stored; with k = 1 the
                // plain drawable id[1] is shown and 0 is stored.
                int k = DiaryFragment.this.data.getIntValue(this.key);

                ((ImageView) view).setImageResource(this.id[k]);
                // The local record is updated before the request, so repeated taps alternate
                // without waiting for the server. The modify response is not used.
                DiaryFragment.this.data.put(this.key, 1 - k);
                DiaryApi.modify(this.key, 1 - k, new FastjsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                    }
                });
            } else {
                ActivityStack.toast("只能签到当天");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevMonth:
                enterPrevMonth(this.gvFlag);
                break;
            case R.id.nextMonth:
                enterNextMonth(this.gvFlag);
                break;
            default:
                break;
        }
    }
}
