/*
 * Checks FastjsonHttpResponseHandler's routing of answers and DateUtil.relative. A handler
 * subclass records every route it takes as text in a list, and a failure still runs the base
 * handling, which shows a toast. The first test feeds it raw answers and one unreachable request.
 * The second compares relative times with what the day boundary allows.
 */
package com.garreza.app;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.activity.LoginActivity;
import com.garreza.app.base.BaseApi;
import com.garreza.app.util.DateUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;

import org.apache.commons.lang3.time.DateUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The answer routing and the relative times that every network job rests on. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/**
	 * The format the relative-time tests hand to DateUtil.relative.
	 */
	private static final SimpleDateFormat CTIME = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	/**
	 * Each answer adds "success <data>" or "failure <code>".
	 */
	private final List<String> routed = new ArrayList<String>();

	private final FastjsonHttpResponseHandler handler = new FastjsonHttpResponseHandler() {
		@Override
		public void onSuccess(JSONObject response) {
			routed.add("success " + response.getString("data"));
		}

		@Override
		public void onFailure(JSONObject response) {
			// The base handler runs first; the test reads the toast it shows.
			super.onFailure(response);
			routed.add("failure " + response.getString("code"));
		}
	};

	@Test
	public void answersRouteByCodeAndFailuresToastTheirMessage() throws Exception {
		// Starts an activity and the backend before the handler is driven.
		Host.start(LoginActivity.class, null);
		handler.onSuccess("{\"code\":0,\"data\":\"x\"}");
		// A nonzero code goes to onFailure, and its message is toasted.
		handler.onSuccess("{\"code\":3,\"message\":\"坏了\"}");
		assertEquals("坏了", Host.toast());
		// Empty and null answers both end in failure code 99999 with "未知错误".
		handler.onSuccess("");
		assertEquals("未知错误", Host.toast());
		handler.onSuccess((String) null);
		assertEquals("[success x, failure 3, failure 99999, failure 99999]", routed.toString());

		routed.clear();
		// A request that gets no answer from the server ends in failure with code 0.
		BaseApi.asyn("http://app.example:9/beauty", handler);
		Host.waitFor(() -> !routed.isEmpty());
		assertEquals("[failure 0]", routed.toString());
	}

	@Test
	public void relativeTimesBySecondsMinutesHoursAndOtherDays() {
		assertRelative(61 * 60000, "1小时前");
		assertRelative(5 * 60000, "5分钟前");
		// Times on another day show the date without leading zeros: "2020-01-05 08:07" becomes
		// "20-1-5 8:7".
		assertEquals("20-1-5 8:7", DateUtil.relative("2020-01-05 08:07"));
		// Unreadable or null input gives an empty string.
		assertEquals("", DateUtil.relative("not a time"));
		assertEquals("", DateUtil.relative(null));
		assertTrue(DateUtil.relative(CTIME.format(new Date())).endsWith("秒前"));
	}

	private static void assertRelative(long ago, String sameDay) {
		Date now = new Date();
		Date then = new Date(now.getTime() - ago);
		// Near midnight the earlier time may fall on the day before; then the date form is
		// expected instead of the same-day text.
		String want = DateUtils.isSameDay(then, now) ? sameDay : new SimpleDateFormat("yy-M-d H:m").format(then);
		assertEquals(want, DateUtil.relative(CTIME.format(then)));
	}
}
