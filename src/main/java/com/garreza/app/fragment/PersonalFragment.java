/*
 * Shows either a user card or login and register buttons at the top of a zooming scroll view, and
 * routes the results of the login and profile screens back into that choice. The HTTP profile
 * callback never touches views. It posts WHAT_SUCCESS to the update handler, which fills the name,
 * intro and avatar and shows the card. Any other code shows the buttons instead. A profile request
 * is made when the view is created with a logged-in user, and again when the login screen returns
 * while the app reports a login. A RESULT_OK from the profile screen switches back to the buttons.
 * Four menu entries only show a toast.
 */
package com.garreza.app.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.garreza.app.Constants;
import com.garreza.app.R;
import com.garreza.app.activity.LoginActivity;
import com.garreza.app.activity.ProfileActivity;
import com.garreza.app.activity.RegActivity;
import com.garreza.app.api.UserApi;
import com.garreza.app.base.BaseApi;
import com.garreza.app.context.ActivityStack;
import com.garreza.app.context.Application;
import com.garreza.app.util.MessageUtil;
import com.garreza.app.vo.FastjsonHttpResponseHandler;
import com.ecloud.pulltozoomview.PullToZoomScrollViewEx;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

import net.tsz.afinal.FinalBitmap;

public class PersonalFragment extends Fragment {

    /**
     * Request codes for startActivityForResult; onActivityResult acts on the login code and the
     * profile screen's code.
     */
    private static final int REQUEST_CODE_LOGIN = 1;
    private static final int REQUEST_CODE_REG = 2;
    private static final int REQUEST_CODE_LOGIN_OUT = 3;

    /**
     * Swapped by update: containerText holds the user card and containerButton holds the login and
     * register buttons; after any message exactly one of them is visible.
     */
    private View containerText;
    private View containerButton;

    private TextView txtUname;
    private TextView txtIntro;
    private ImageView imgAvatar;

    /**
     * Read once at class initialization; layoutParams is static too, so every instance shares one
     * header size.
     */
    private static final int width = PtrLocalDisplay.SCREEN_WIDTH_PIXELS;
    private static LinearLayout.LayoutParams layoutParams = null;

    private Bitmap bitmap = null;

    /**
     * Handler
     */
    private Handler update = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // WHAT_SUCCESS means a profile reply arrived. The user shown is read from BaseApi.oauth, not
            // from msg.obj.
            if (msg.what == Constants.WHAT_SUCCESS) {
                // getOauthUser must return non-null here, since its fields are read without a
                // check.
                final JSONObject user = BaseApi.oauth.getOauthUser();

                txtUname.setText(user.getString("uname"));
                txtIntro.setText(user.getString("intro"));

                // 头像
                FinalBitmap
                        .create(getActivity())
                        .display(imgAvatar, user.getString("avatar_big"));

                // Card shown and buttons hidden; the else branch does the reverse for WHAT_FAILURE
                // and for any other code.
                containerText.setVisibility(View.VISIBLE);
                containerButton.setVisibility(View.GONE);
            } else {
                containerText.setVisibility(View.GONE);
                containerButton.setVisibility(View.VISIBLE);
            }

        }
    };

    /**
     * Forwards a successful profile reply to update; the reply is attached to the message, but
     * update does not read it.
     */
    private FastjsonHttpResponseHandler handler = new FastjsonHttpResponseHandler() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);

            MessageUtil.send(update, Constants.WHAT_SUCCESS, jsonObject);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.fragment_personal, null);

        if (layoutParams == null) {
            // A 16:9 header. For a 1080-pixel width, 9.0F * (1080 / 16.0F) = 607.5, which the cast
            // truncates to 607 pixels.
            layoutParams = new LinearLayout.LayoutParams(width, (int) (9.0F * (width / 16.0F)));
        }

        // 设置缩放
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) view.findViewById(R.id.scroll_view);
        scrollView.setHeaderLayoutParams(layoutParams);

        // 点击进入个人资料
        view.findViewById(R.id.container_pc_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while logged out do nothing; REQUEST_CODE_LOGIN_OUT routes this screen's
                // result to the logout branch of onActivityResult.
                if (Application.getInstance().isLogin()) {
                    Intent i = new Intent(getActivity(), ProfileActivity.class);

                    startActivityForResult(i, REQUEST_CODE_LOGIN_OUT);
                }
            }
        });

        // 图文
        this.containerText = view.findViewById(R.id.container_ph_text);
        this.containerButton = view.findViewById(R.id.container_ph_button);
        this.txtUname = (TextView) view.findViewById(R.id.txt_ph_uname);
        this.txtIntro = (TextView) view.findViewById(R.id.txt_ph_intro);
        view.findViewById(R.id.btn_ph_login).setOnClickListener(getLoginListener());
        view.findViewById(R.id.btn_ph_reg).setOnClickListener(getRegListener());

        // 头像
        this.imgAvatar = (ImageView) view.findViewById(R.id.img_ph_avatar);

        // 个人信息
        if (Application.getInstance().isLogin()) {
            // With no login, no request is made, and both containers keep their inflated
            // visibility.
            UserApi.profile(this.handler);
        }

        // 点击进入我的档案
        view.findViewById(R.id.container_pc_record).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The record, tips, reminder and setting entries all show this same toast and open
                // nothing.
                ActivityStack.toast("尽情期待");
            }
        });

        // 点击进入美人经
        view.findViewById(R.id.container_pc_tips).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.toast("尽情期待");
            }
        });

        // 点击进入提醒
        view.findViewById(R.id.container_pc_reminder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.toast("尽情期待");
            }
        });

        // 点击进入设定
        view.findViewById(R.id.container_pc_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityStack.toast("尽情期待");
            }
        });

        // return
        return view;
    }

    /**
     * 登陆
     */
    private View.OnClickListener getLoginListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                // The top activity of ActivityStack is used as the intent's context; the result
                // still returns here because the fragment's own startActivityForResult is called.
                i.setClass(ActivityStack.top(), LoginActivity.class);

                startActivityForResult(i, REQUEST_CODE_LOGIN);
            }
        };
    }

    /**
     * 注册
     */
    private View.OnClickListener getRegListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent();
                i.setClass(ActivityStack.top(), RegActivity.class);

                startActivityForResult(i, REQUEST_CODE_REG);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The profile is fetched only if the app now reports a login, so a cancelled login leaves
        // the view as it was.
        if (requestCode == REQUEST_CODE_LOGIN) {
            if (Application.getInstance().isLogin()) {
                UserApi.profile(this.handler);
            }
        } else if (requestCode == REQUEST_CODE_LOGIN_OUT)  {
            // Only RESULT_OK switches to the buttons; the WHAT_FAILURE message carries no object.
            if (resultCode == Activity.RESULT_OK) {
                MessageUtil.send(update, Constants.WHAT_FAILURE);
            }

        }

    }
}
