/*
 * Robolectric tests for the account flow: register, login, a saved login surviving an Application
 * restart, the personal page with logout, and renaming, changing the avatar and changing the
 * password on the profile. Each test drives real activities through clicks and typed text with the
 * Host helpers. It checks toasts, visibility, finishing state and started intents. Results are
 * delivered to the waiting activity by hand with receiveResult.
 */
package com.garreza.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.activity.LoginActivity;
import com.garreza.app.activity.MainActivity;
import com.garreza.app.activity.ProfileActivity;
import com.garreza.app.activity.RegActivity;
import com.garreza.app.api.UserApi;
import com.garreza.app.base.BaseApi;
import com.garreza.app.context.Application;
import com.soundcloud.android.crop.Crop;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Register, log in, stay logged in, the personal page and the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/** 注册 opens RegActivity; blank fields are refused before sending; a taken login fails. */
	@Test
	public void register() throws Exception {
		MainActivity main = personal();
		main.findViewById(R.id.btn_ph_reg).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(RegActivity.class.getName(), started.intent.getComponent().getClassName());
		String name = Host.newName();
		// Two refused attempts: first a one-space password, then a one-space login. Each refused
		// click adds one toast, which is why the count below is two.
		RegActivity reg = reg(started.intent, name, " ");
		Host.type(reg, R.id.txt_reg_email, " ");
		Host.type(reg, R.id.txt_reg_password, "pw");
		reg.findViewById(R.id.button_register).performClick();
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("手机或密码为空", Host.toast());
		// The password field still holds pw, so this is the first complete form.
		Host.type(reg, R.id.txt_reg_email, name);
		reg.findViewById(R.id.button_register).performClick();
		// A successful register shows up as the activity finishing.
		Host.waitFor(reg::isFinishing);
		assertEquals("注册成功", Host.toast());
		// A second register with the same name from a new activity with no intent. The server's
		// refusal comes back as a toast, and the activity must stay open.
		RegActivity again = reg(null, name, "pw2");
		Host.waitFor(() -> "该用户已注册".equals(Host.toast()));
		assertFalse(again.isFinishing());
	}

	/** 登录 opens LoginActivity; a wrong password toasts the server; the right one stores oauth and 我的 shows the profile. */
	@Test
	public void login() throws Exception {
		String name = Host.newName();
		// The account must exist before the login screen is used, so the register is awaited
		// first.
		Host.waitFor(reg(null, name, "pw")::isFinishing);
		MainActivity main = personal();
		main.findViewById(R.id.btn_ph_login).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
		LoginActivity login = Host.start(LoginActivity.class, started.intent);
		Host.type(login, R.id.login_uid, name);
		Host.type(login, R.id.login_password, "bad");
		login.findViewById(R.id.button_login).performClick();
		Host.waitFor(() -> "用户名或密码错误".equals(Host.toast()));
		// A wrong password keeps the login screen open.
		assertFalse(login.isFinishing());
		Host.type(login, R.id.login_password, "pw");
		login.findViewById(R.id.button_login).performClick();
		Host.waitFor(login::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		Map<String, ?> prefs = oauthPrefs().getAll();
		// All three entries must be non-empty strings. A missing key fails here with a
		// NullPointerException.
		for (String key : new String[] { "uid", "oauthToken", "oauthTokenSecret" }) {
			assertFalse(((String) prefs.get(key)).isEmpty());
		}
		// The login result is handed to MainActivity by hand, and 我的 is then expected to show the
		// user.
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		assertProfileShown(main, name);
	}

	/** A new start restores the saved login and 我的 shows the profile. */
	@Test
	public void staysLoggedIn() throws Exception {
		String name = Host.login("pw");
		Map<String, ?> saved = oauthPrefs().getAll();
		// saved is copied before the login is blanked and written back after it. The preferences
		// then hold the old login while memory does not.
		BaseApi.oauth.setOauth("", "", "");
		SharedPreferences.Editor edit = oauthPrefs().edit();
		for (Map.Entry<String, ?> e : saved.entrySet()) {
			edit.putString(e.getKey(), (String) e.getValue());
		}
		edit.commit();
		assertFalse(Application.getInstance().isLogin());
		// onCreate is called again on the same Application to act as a new start. isLogin can turn
		// true only from the restored preferences.
		Application.getInstance().onCreate();
		assertTrue(Application.getInstance().isLogin());
		MainActivity main = personal();
		assertProfileShown(main, name);
		// Nothing was started, so the profile did not come from a login screen.
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	/** The personal page and logout: entries toast 尽情期待; the profile opens only when logged in; logging out brings the buttons back. */
	@Test
	public void personalPageAndLogout() throws Exception {
		MainActivity main = personal();
		assertEquals(View.VISIBLE, main.findViewById(R.id.container_ph_button).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.container_ph_text).getVisibility());
		int[] entries = { R.id.container_pc_record, R.id.container_pc_tips, R.id.container_pc_reminder, R.id.container_pc_setting };
		// Four entries, one toast each, hence the count of 4.
		for (int id : entries) {
			main.findViewById(id).performClick();
		}
		assertEquals(4, ShadowToast.shownToastCount());
		assertEquals("尽情期待", Host.toast());
		main.findViewById(R.id.container_pc_profile).performClick();
		// While logged out, the profile entry opens nothing.
		assertNull(shadowOf(main).getNextStartedActivity());

		Host.login("pw");
		show();
		main.findViewById(R.id.container_pc_profile).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(ProfileActivity.class.getName(), started.intent.getComponent().getClassName());
		assertEquals(3, started.requestCode);
		ProfileActivity profile = Host.start(ProfileActivity.class, started.intent);
		profile.findViewById(R.id.btn_pd_logout).performClick();
		assertFalse(Application.getInstance().isLogin());
		assertTrue(profile.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
		// The buttons come back only after the result is handled, so this is waited for rather
		// than checked at once.
		Host.waitFor(() -> main.findViewById(R.id.container_ph_button).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, main.findViewById(R.id.container_ph_text).getVisibility());
	}

	/** The profile shows the name; renaming shows the new one; renaming and a cropped avatar reach the backend. */
	@Test
	public void profileNameAndAvatar() throws Exception {
		String name = Host.login("pw");
		show();
		ProfileActivity profile = Host.start(ProfileActivity.class, null);
		assertEquals(name, text(profile, R.id.txt_pd_uname));
		profile.findViewById(R.id.container_pd_uname).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals(name, ((TextView) dialog.findViewById(R.id.txt_dialog_modify_uname)).getText().toString());
		((TextView) dialog.findViewById(R.id.txt_dialog_modify_uname)).setText("新名" + name);
		dialog.findViewById(R.id.btn_dialog_modify_uanem).performClick();
		Host.waitFor(() -> "修改成功".equals(Host.toast()));
		assertEquals("新名" + name, text(profile, R.id.txt_pd_uname));
		// The new name must also be on the server, as read back through show().
		assertEquals("新名" + name, show().getString("uname"));

		profile.findViewById(R.id.container_pd_avatar).performClick();
		IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		// The avatar entry asks for content with request code 103.
		assertEquals(103, pick.requestCode);
		File image = Host.photo(new File(profile.getCacheDir(), "pick.jpg"));
		// The picked file's URI is returned as the pick result. The profile must then start the
		// crop on that same URI.
		shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
		IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
		assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
		assertEquals(Crop.REQUEST_CROP, crop.requestCode);
		assertEquals(Uri.fromFile(image), crop.intent.getData());
		Host.shoot(crop.intent);
		shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
		// The upload counts as done once the server's avatar_middle becomes an http URL.
		Host.waitFor(() -> show().getString("avatar_middle").startsWith("http://"));
	}

	/** A wrong old password keeps the login; a right one logs out, closes with RESULT_OK, and the new password logs in. */
	@Test
	public void profilePassword() throws Exception {
		String name = Host.login("pw");
		show();
		ProfileActivity profile = Host.start(ProfileActivity.class, null);
		profile.findViewById(R.id.container_pd_passwd).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		passwd(dialog, "bad");
		Host.waitFor(() -> "原密码错误".equals(Host.toast()));
		assertTrue(Application.getInstance().isLogin());
		assertFalse(profile.isFinishing());
		// The same dialog is reused: its fields are overwritten and it is submitted again.
		passwd(dialog, "pw");
		Host.waitFor(profile::isFinishing);
		assertEquals("修改成功", Host.toast());
		// A successful password change logs out.
		assertFalse(Application.getInstance().isLogin());
		assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
		// Logging in with pw2 shows that the server took the new password.
		LoginActivity login = Host.start(LoginActivity.class, null);
		Host.type(login, R.id.login_uid, name);
		Host.type(login, R.id.login_password, "pw2");
		login.findViewById(R.id.button_login).performClick();
		Host.waitFor(login::isFinishing);
		assertTrue(Application.getInstance().isLogin());
	}

	private static void passwd(Dialog dialog, String old) {
		((TextView) dialog.findViewById(R.id.txt_dialog_modify_old_passwd)).setText(old);
		((TextView) dialog.findViewById(R.id.txt_dialog_modify_new_passwd)).setText("pw2");
		((TextView) dialog.findViewById(R.id.txt_dialog_modify_re_passwd)).setText("pw2");
		// New and repeat fields both get pw2. The submit button here has the same id as in the
		// rename dialog.
		dialog.findViewById(R.id.btn_dialog_modify_uanem).performClick();
	}

	/** MainActivity with 我的 (PersonalFragment) shown. */
	private static MainActivity personal() {
		MainActivity main = Host.start(MainActivity.class, null);
		// Row 3 maps to PersonalFragment in MainActivity.selectItem. Running the pending
		// transactions makes the fragment's views findable at once.
		shadowOf((android.widget.ListView) main.findViewById(R.id.left_drawer)).performItemClick(3);
		main.getFragmentManager().executePendingTransactions();
		return main;
	}

	private static RegActivity reg(Intent intent, String name, String password) {
		// Fills both fields and submits once. Each caller decides what to wait for afterwards.
		RegActivity reg = Host.start(RegActivity.class, intent);
		Host.type(reg, R.id.txt_reg_email, name);
		Host.type(reg, R.id.txt_reg_password, password);
		reg.findViewById(R.id.button_register).performClick();
		return reg;
	}

	/** User/show for the logged-in user, as PersonalFragment loads it. */
	private static JSONObject show() throws Exception {
		return Host.answer(UserApi::profile);
	}

	private static void assertProfileShown(MainActivity main, String name) throws Exception {
		// Waits until the name appears, then checks that the text block has replaced the login
		// buttons.
		Host.waitFor(() -> name.equals(text(main, R.id.txt_ph_uname)));
		assertEquals(View.VISIBLE, main.findViewById(R.id.container_ph_text).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.container_ph_button).getVisibility());
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static SharedPreferences oauthPrefs() {
		// The preference file whose uid and token entries login and staysLoggedIn read and
		// restore.
		return Application.getInstance().getSharedPreferences("oauth", Activity.MODE_PRIVATE);
	}
}
