/*
 * Tests the public feed, a row's buttons, the detail screen, comments, the gallery and the user
 * timeline against the running backend. Each test logs in a fresh user and posts through WeiboApi.
 * It then waits, through find, until the public timeline's first page shows the post before it
 * opens screens. Screens opened from a row are checked by taking the next started intent from
 * MainActivity's shadow. Helpers post, comment and page the lists.
 */
package com.garreza.app;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.garreza.app.activity.GalleryActivity;
import com.garreza.app.activity.MainActivity;
import com.garreza.app.activity.WeiboDetailActivity;
import com.garreza.app.activity.WeiboUserActivity;
import com.garreza.app.activity.WeiboWriteCommentActivity;
import com.garreza.app.api.WeiboApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed, its rows, detail, comments, gallery and the user timeline. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	/** 首页 shows the 10 newest feeds and pages older ones by max_id. */
	@Test
	public void feedShowsNewestTenAndPagesOlder() throws Exception {
		String tag = posts();
		MainActivity main = Host.start(MainActivity.class, null);
		ListView list = (ListView) main.findViewById(R.id.weibo_intro_list);
		// Position 0 of the feed list is not a feed, so more than 10 rows means the 10 newest
		// feeds are in.
		Host.waitFor(() -> list.getCount() > 10);
		for (int i = 1; i <= 10; i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Row 1 holds the newest post (tag + 10) and row 10 holds tag + 1.
			assertEquals(tag + (11 - i), text(row, R.id.weibo_detail));
			// Just after posting, the time reads like "12秒前" or "3分钟前".
			assertTrue(text(row, R.id.weibo_time).matches("\\d+(秒|分钟)前"));
		}
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(tag.substring(0, tag.indexOf(' ')), text(row, R.id.weibo_avatar_name));
		// A fresh feed has 0 retweets, 0 comments and 0 of the 赞 count, concatenated as "000".
		assertEquals("000", text(row, R.id.weibo_retweet) + text(row, R.id.weibo_comment) + text(row, R.id.weibo_unlike));
		pageToEnd(list);
		assertTrue(list.getCount() > 11);
		// tag + 0, the 11th and oldest post, appears only after paging.
		assertTrue(texts(list).contains(tag + 0));
	}

	/** A row's 赞, comment, avatar, image and row click. */
	@Test
	public void feedRowActions() throws Exception {
		Host.login("pw");
		JSONObject feed = imageFeed();
		MainActivity main = Host.start(MainActivity.class, null);
		ListView list = (ListView) main.findViewById(R.id.weibo_intro_list);
		Host.waitFor(() -> list.getCount() > 1);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals(feed.getString("feed_content"), text(row, R.id.weibo_detail));
		row.findViewById(R.id.weibo_unlike).performClick();
		// The count changes on the server after the click, so the test polls the public timeline
		// for it.
		Host.waitFor(() -> find(feed.getString("feed_content")).getIntValue("digg_count") == 1);
		assertEquals(1, find(feed.getString("feed_content")).getIntValue("is_digg"));

		row.findViewById(R.id.weibo_comment).performClick();
		// Each call takes the next started intent off the queue, so the clicks and checks must
		// stay in this order.
		Intent next = started(main, WeiboWriteCommentActivity.class);
		assertEquals(feed.getString("feed_id"), next.getStringExtra("feed_id"));
		row.findViewById(R.id.weibo_avatar).performClick();
		started(main, WeiboUserActivity.class);
		GridView grid = (GridView) row.findViewById(R.id.weibo_images);
		grid.getAdapter().getView(1, null, grid).performClick();
		// The second image cell opens the gallery at position 1.
		assertEquals(1, started(main, GalleryActivity.class).getIntExtra("position", -1));
		list.performItemClick(row, 1, 0);
		next = started(main, WeiboDetailActivity.class);
		assertEquals(feed.getString("feed_id"), JSONObject.parseObject(next.getStringExtra("feed")).getString("feed_id"));
	}

	/** The detail shows body, name and images as its header, and the comments below. */
	@Test
	public void detailShowsBodyImagesAndComments() throws Exception {
		String name = Host.login("pw");
		JSONObject feed = imageFeed();
		comment(feed, "好看");
		// Read again after commenting so that the intent carries the feed as the server now has
		// it.
		feed = find(feed.getString("feed_content"));
		Intent intent = new Intent().putExtra("feed", feed.toJSONString());
		WeiboDetailActivity detail = Host.start(WeiboDetailActivity.class, intent);
		ListView list = (ListView) detail.findViewById(R.id.weibo_comment_list);
		// One header row plus one comment.
		Host.waitFor(() -> list.getCount() == 2);
		View header = list.getAdapter().getView(0, null, list);
		assertEquals(feed.getString("feed_content"), text(header, R.id.weibo_detail));
		assertEquals(name, text(header, R.id.weibo_avatar_name));
		GridView grid = (GridView) header.findViewById(R.id.weibo_images);
		assertEquals(2, grid.getAdapter().getCount());
		// A width above 0 shows that the image cells were sized.
		assertTrue(grid.getAdapter().getView(0, null, grid).getLayoutParams().width > 0);
		View comment = list.getAdapter().getView(1, null, list);
		assertEquals("好看", text(comment, R.id.weibo_comment_detail));
		assertEquals(name, text(comment, R.id.weibo_comment_avatar_name));
	}

	/** A comment is sent with the feed id, the screen closes, the count and list show it. */
	@Test
	public void commentIsSentAndCounted() throws Exception {
		Host.login("pw");
		// A new name gives a post text that no other test uses.
		String text = Host.newName();
		post(text, null);
		JSONObject feed = find(text);
		comment(feed, "不错");
		assertEquals(1, find(text).getIntValue("comment_count"));
		JSONArray comments = Host.answer(h -> WeiboApi.listComments(feed.getString("feed_id"), h));
		assertEquals("不错", comments.getJSONObject(0).getString("content"));
	}

	/** The gallery opens at its position and the indicator follows the pager. */
	@Test
	public void galleryIndicatorFollowsPages() throws Exception {
		ArrayList<String> urls = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			urls.add("http://api.example:808/sns/data/upload/x" + i + ".jpg");
		}
		Intent intent = new Intent().putExtra("position", 2).putExtra("feedImages", urls).putExtra("zoomingFeedImages", urls);
		GalleryActivity gallery = Host.start(GalleryActivity.class, intent);
		// The indicator is 1-based: position 2 of 5 reads "3/5".
		assertEquals("3/5", text(gallery.getWindow().getDecorView(), R.id.preview_indicator));
		((ViewPager) gallery.findViewById(R.id.gallery_images)).setCurrentItem(3);
		assertEquals("4/5", text(gallery.getWindow().getDecorView(), R.id.preview_indicator));
	}

	/** The user timeline lists newest first and pages by max_id. */
	@Test
	public void userTimelineListsAndPages() throws Exception {
		String tag = posts();
		WeiboUserActivity user = Host.start(WeiboUserActivity.class, null);
		ListView list = (ListView) user.findViewById(R.id.weibo_intro_list);
		Host.waitFor(() -> list.getCount() >= 10);
		// Here position 0 is already the newest feed, and the first page ends at tag + 1.
		assertEquals(tag + 10, text(list.getAdapter().getView(0, null, list), R.id.weibo_detail));
		assertEquals(tag + 1, text(list.getAdapter().getView(9, null, list), R.id.weibo_detail));
		pageToEnd(list);
		assertTrue(texts(list).contains(tag + 0));
	}

	/** Logs in and posts 11 feeds one after another; returns their common text prefix. */
	private static String posts() throws Exception {
		// The login name is new on each call, so the texts tag + 0 to tag + 10 are unique to this
		// test.
		String tag = Host.login("pw") + " ";
		// Each post waits until it is visible before the next is sent, so the 11 posts are created
		// in order.
		for (int i = 0; i <= 10; i++) {
			post(tag + i, null);
		}
		return tag;
	}

	private static JSONObject imageFeed() throws Exception {
		String text = Host.newName();
		// Both photos are written under a folder named by the post text on external storage.
		File dir = new File(Environment.getExternalStorageDirectory(), text);
		post(text, Arrays.asList(Host.photo(new File(dir, "a.jpg")).getPath(), Host.photo(new File(dir, "b.jpg")).getPath()));
		return find(text);
	}

	private static void post(String text, List<String> images) throws Exception {
		WeiboApi.addWeibo(text, images);
		// addWeibo takes no handler, so success is judged by the post showing up through find.
		Host.waitFor(() -> find(text) != null);
	}

	private static void comment(JSONObject feed, String text) throws Exception {
		Intent intent = new Intent().putExtra("feed_id", feed.getString("feed_id"));
		WeiboWriteCommentActivity write = Host.start(WeiboWriteCommentActivity.class, intent);
		Host.type(write, R.id.txt_comment_compose_content, text);
		write.findViewById(R.id.button_comment_post).performClick();
		Host.waitFor(() -> write.isFinishing());
	}

	/** The feed with this text on the first page of the public timeline, or null. */
	static JSONObject find(String text) throws Exception {
		// Only the first page is searched; a fresh post is the newest, so it is there once stored.
		JSONArray page = Host.answer(h -> WeiboApi.list(h));
		for (JSONObject feed : page.toJavaList(JSONObject.class)) {
			if (text.equals(feed.getString("feed_content"))) {
				return feed;
			}
		}
		return null;
	}

	private static void pageToEnd(ListView list) throws Exception {
		int count = list.getCount();
		// Selecting the last row scrolls the list to its end, and the wait passes once more rows
		// have loaded.
		list.setSelection(count - 1);
		Host.waitFor(() -> list.getCount() > count);
	}

	private static List<String> texts(ListView list) {
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			// Rows without an item, such as the feed list's first row, are skipped.
			if (item != null) {
				texts.add(((JSONObject) item).getString("feed_content"));
			}
		}
		return texts;
	}

	private static Intent started(MainActivity main, Class<?> type) {
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}
}
