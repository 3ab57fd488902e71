package com.garreza.app;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int widget_calendar_push_left_in=0x7f040000;
        public static final int widget_calendar_push_left_out=0x7f040001;
        public static final int widget_calendar_push_right_in=0x7f040002;
        public static final int widget_calendar_push_right_out=0x7f040003;
    }
    public static final class array {
        public static final int drawer_strings=0x7f090000;
    }
    public static final class attr {
        public static final int border_color=0x7f010017;
        public static final int border_width=0x7f010016;
        public static final int contentView=0x7f01000a;
        public static final int headerView=0x7f010009;
        public static final int highlightColor=0x7f010001;
        public static final int isHeadParallax=0x7f010008;
        public static final int isHeaderParallax=0x7f01000c;
        public static final int listHeadView=0x7f010007;
        public static final int ptr_content=0x7f01000f;
        public static final int ptr_duration_to_close=0x7f010012;
        public static final int ptr_duration_to_close_header=0x7f010013;
        public static final int ptr_header=0x7f01000e;
        public static final int ptr_keep_header_when_refresh=0x7f010015;
        public static final int ptr_pull_to_fresh=0x7f010014;
        public static final int ptr_ratio_of_header_height_to_refresh=0x7f010011;
        public static final int ptr_resistance=0x7f010010;
        public static final int ptr_rotate_ani_time=0x7f01000d;
        public static final int scrollContentView=0x7f010005;
        public static final int scrollHeadView=0x7f010004;
        public static final int scrollZoomView=0x7f010006;
        public static final int showHandles=0x7f010003;
        public static final int showThirds=0x7f010002;
        public static final int zoomView=0x7f01000b;
        public static final int cropImageStyle=0x7f010000;
    }
    public static final class color {
        public static final int crop__button_bar=0x7f050000;
        public static final int crop__button_text=0x7f050001;
        public static final int crop__selector_focused=0x7f050002;
        public static final int crop__selector_pressed=0x7f050003;
        public static final int gray=0x7f050011;
        public static final int holo_blue_bright=0x7f05000f;
        public static final int holo_blue_dark=0x7f050009;
        public static final int holo_blue_light=0x7f050006;
        public static final int holo_green_dark=0x7f05000a;
        public static final int holo_green_light=0x7f050007;
        public static final int holo_orange_dark=0x7f05000e;
        public static final int holo_orange_light=0x7f05000d;
        public static final int holo_purple=0x7f05000c;
        public static final int holo_red_dark=0x7f05000b;
        public static final int holo_red_light=0x7f050008;
        public static final int md__defaultBackground=0x7f050005;
        public static final int msg_emote_divider=0x7f050004;
        public static final int white=0x7f050010;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060004;
        public static final int activity_vertical_margin=0x7f060005;
        public static final int crop__bar_height=0x7f060000;
        public static final int loading_view_margin_layout=0x7f060001;
        public static final int loading_view_margin_right=0x7f060002;
        public static final int loading_view_progress_size=0x7f060003;
    }
    public static final class drawable {
        public static final int bg_action_bar=0x7f020000;
        public static final int bg_border=0x7f020001;
        public static final int bg_clock=0x7f020002;
        public static final int bg_facia_mask=0x7f020003;
        public static final int bg_goto_weiba=0x7f020004;
        public static final int bg_press=0x7f020005;
        public static final int bg_profile_header=0x7f020006;
        public static final int bg_reminder=0x7f020007;
        public static final int bg_time=0x7f020008;
        public static final int bg_timeline=0x7f020009;
        public static final int bg_timeline_image=0x7f02000a;
        public static final int bg_timeline_title=0x7f02000b;
        public static final int bg_timeline_v=0x7f02000c;
        public static final int bg_toolbar=0x7f02000d;
        public static final int bg_weibo_intro=0x7f02000e;
        public static final int border_colorful=0x7f02000f;
        public static final int btn_primary=0x7f020010;
        public static final int btn_sencod=0x7f020011;
        public static final int btn_white=0x7f020012;
        public static final int btn_white_p=0x7f020013;
        public static final int button_camera_p=0x7f020014;
        public static final int button_compose_at=0x7f020015;
        public static final int button_compose_picture=0x7f020016;
        public static final int button_compose_post=0x7f020017;
        public static final int button_compose_topic=0x7f020018;
        public static final int button_login=0x7f020019;
        public static final int button_pause=0x7f02001a;
        public static final int button_pause_p=0x7f02001b;
        public static final int button_primary=0x7f02001c;
        public static final int button_quick_camera=0x7f02001d;
        public static final int button_quick_diary=0x7f02001e;
        public static final int button_quick_diary_n=0x7f02001f;
        public static final int button_quick_diary_p=0x7f020020;
        public static final int button_quick_facial_mask=0x7f020021;
        public static final int button_quick_facial_mask_n=0x7f020022;
        public static final int button_quick_facial_mask_p=0x7f020023;
        public static final int button_quick_home=0x7f020024;
        public static final int button_quick_home_n=0x7f020025;
        public static final int button_quick_home_p=0x7f020026;
        public static final int button_quick_personal=0x7f020027;
        public static final int button_quick_personal_n=0x7f020028;
        public static final int button_quick_personal_p=0x7f020029;
        public static final int button_reset=0x7f02002a;
        public static final int button_reset_p=0x7f02002b;
        public static final int button_sencond=0x7f02002c;
        public static final int button_timer_pause=0x7f02002d;
        public static final int button_timer_reset=0x7f02002e;
        public static final int button_to_feed=0x7f02002f;
        public static final int button_to_weiba=0x7f020030;
        public static final int button_white=0x7f020031;
        public static final int checkbox_custom=0x7f020032;
        public static final int compose_at=0x7f020033;
        public static final int compose_at_p=0x7f020034;
        public static final int compose_bar=0x7f020035;
        public static final int compose_photo=0x7f020036;
        public static final int compose_photo_p=0x7f020037;
        public static final int compose_picture=0x7f020038;
        public static final int compose_picture_p=0x7f020039;
        public static final int compose_post=0x7f02003a;
        public static final int compose_post_p=0x7f02003b;
        public static final int compose_topic=0x7f02003c;
        public static final int compose_topic_p=0x7f02003d;
        public static final int crop__divider=0x7f02003e;
        public static final int crop__ic_cancel=0x7f02003f;
        public static final int crop__ic_done=0x7f020040;
        public static final int crop__selectable_background=0x7f020041;
        public static final int crop__texture=0x7f020042;
        public static final int crop__tile=0x7f020043;
        public static final int dialog_time_up_camera=0x7f020044;
        public static final int dialog_time_up_finish=0x7f020045;
        public static final int dialog_time_up_header=0x7f020046;
        public static final int drawer_diary=0x7f020047;
        public static final int drawer_header=0x7f020048;
        public static final int drawer_home=0x7f020049;
        public static final int drawer_mask=0x7f02004a;
        public static final int drawer_personal=0x7f02004b;
        public static final int gray_background=0x7f02004c;
        public static final int hours=0x7f02004d;
        public static final int ic_account=0x7f02004e;
        public static final int ic_backspace=0x7f02004f;
        public static final int ic_checkbox=0x7f020050;
        public static final int ic_checkbox_p=0x7f020051;
        public static final int ic_clock=0x7f020052;
        public static final int ic_diary=0x7f020053;
        public static final int ic_diary_book=0x7f020054;
        public static final int ic_diary_record=0x7f020055;
        public static final int ic_drawer=0x7f020056;
        public static final int ic_facialmask=0x7f020057;
        public static final int ic_launcher=0x7f020058;
        public static final int ic_login_key=0x7f020059;
        public static final int ic_login_key_p=0x7f02005a;
        public static final int ic_login_user=0x7f02005b;
        public static final int ic_login_user_p=0x7f02005c;
        public static final int ic_plush=0x7f02005d;
        public static final int ic_profile_avatar=0x7f02005e;
        public static final int ic_qq=0x7f02005f;
        public static final int ic_reminder=0x7f020060;
        public static final int ic_settings=0x7f020061;
        public static final int ic_tips=0x7f020062;
        public static final int ic_weibo=0x7f020063;
        public static final int ic_weight=0x7f020064;
        public static final int ic_weixin=0x7f020065;
        public static final int ic_write=0x7f020066;
        public static final int index_slide=0x7f020067;
        public static final int jiemian=0x7f020068;
        public static final int jiemian_p=0x7f020069;
        public static final int jinghua=0x7f02006a;
        public static final int jinghua_p=0x7f02006b;
        public static final int minutes=0x7f02006c;
        public static final int placeholder_loading=0x7f02006d;
        public static final int preview_save_icon=0x7f02006e;
        public static final int preview_unlike_icon=0x7f02006f;
        public static final int preview_zoomin_icon=0x7f020070;
        public static final int ptr_rotate_arrow=0x7f020071;
        public static final int ratio_btn_timeline=0x7f020072;
        public static final int ratio_btn_timeline_p=0x7f020073;
        public static final int ratio_button_timeline=0x7f020074;
        public static final int recording_delete_indicator=0x7f020075;
        public static final int ru=0x7f020076;
        public static final int ru_p=0x7f020077;
        public static final int seconds=0x7f020078;
        public static final int settings_default=0x7f020079;
        public static final int settings_ring=0x7f02007a;
        public static final int shuang=0x7f02007b;
        public static final int shuang_p=0x7f02007c;
        public static final int shui=0x7f02007d;
        public static final int shui_p=0x7f02007e;
        public static final int splash=0x7f02007f;
        public static final int tips_3rd_login=0x7f020080;
        public static final int tips_other_login=0x7f020081;
        public static final int tips_reminder=0x7f020082;
        public static final int toolbar_icon_comment=0x7f020083;
        public static final int toolbar_icon_like=0x7f020084;
        public static final int toolbar_icon_retweet=0x7f020085;
        public static final int toolbar_icon_unlike=0x7f020086;
        public static final int welcome1=0x7f020087;
        public static final int welcome2=0x7f020088;
        public static final int welcome3=0x7f020089;
        public static final int welcome4=0x7f02008a;
        public static final int widget_calendar_bg_top=0x7f02008b;
        public static final int widget_calendar_btn_bg_normal=0x7f02008c;
        public static final int widget_calendar_btn_bg_press=0x7f02008d;
        public static final int widget_calendar_current_day_bgc=0x7f02008e;
        public static final int widget_calendar_defselector=0x7f02008f;
        public static final int widget_calendar_item_selected_bg=0x7f020090;
        public static final int widget_calendar_mark=0x7f020091;
        public static final int widget_calendar_next_month=0x7f020092;
        public static final int widget_calendar_prev_month=0x7f020093;
        public static final int widget_calendar_title_bg=0x7f020094;
        public static final int widget_calendar_triangle05=0x7f020095;
        public static final int widget_calendar_triangle05_pressed=0x7f020096;
        public static final int widget_calendar_triangle05_states=0x7f020097;
        public static final int widget_calendar_triangle06=0x7f020098;
        public static final int widget_calendar_triangle06_pressed=0x7f020099;
        public static final int widget_calendar_triangle06_states=0x7f02009a;
    }
    public static final class id {
        public static final int add=0x7f0b0092;
        public static final int always=0x7f0b0000;
        public static final int btn_cancel=0x7f0b0027;
        public static final int btn_dialog_modify_uanem=0x7f0b0032;
        public static final int btn_dialog_modify_uanem_no=0x7f0b0031;
        public static final int btn_done=0x7f0b0028;
        public static final int btn_guide_next=0x7f0b0082;
        public static final int btn_no_compose_gallery=0x7f0b0003;
        public static final int btn_ok_compose_gallery=0x7f0b0004;
        public static final int btn_pd_logout=0x7f0b0076;
        public static final int btn_ph_login=0x7f0b007d;
        public static final int btn_ph_reg=0x7f0b007e;
        public static final int button_comment_post=0x7f0b0024;
        public static final int button_feed_post=0x7f0b000b;
        public static final int button_login=0x7f0b0013;
        public static final int button_register=0x7f0b001a;
        public static final int changing=0x7f0b0001;
        public static final int container_fd_env=0x7f0b0050;
        public static final int container_pc_profile=0x7f0b0068;
        public static final int container_pc_record=0x7f0b005c;
        public static final int container_pc_reminder=0x7f0b0064;
        public static final int container_pc_setting=0x7f0b006c;
        public static final int container_pc_tips=0x7f0b0060;
        public static final int container_pd_avatar=0x7f0b0070;
        public static final int container_pd_passwd=0x7f0b0074;
        public static final int container_pd_uname=0x7f0b0072;
        public static final int container_ph_button=0x7f0b007c;
        public static final int container_ph_text=0x7f0b0079;
        public static final int content_frame=0x7f0b0015;
        public static final int crop_image=0x7f0b0026;
        public static final int currentMonth=0x7f0b0045;
        public static final int done_cancel_bar=0x7f0b0025;
        public static final int drawer_layout=0x7f0b0014;
        public static final int flipper=0x7f0b0047;
        public static final int gallery_images=0x7f0b000c;
        public static final int gv_calendar=0x7f0b0090;
        public static final int gv_choosed_image=0x7f0b0007;
        public static final int gv_sdcard_image=0x7f0b0005;
        public static final int ib_comment_compose_at=0x7f0b0022;
        public static final int ib_comment_compose_topic=0x7f0b0023;
        public static final int ib_compose_at=0x7f0b0009;
        public static final int ib_compose_picture=0x7f0b0008;
        public static final int ib_compose_topic=0x7f0b000a;
        public static final int image_camera=0x7f0b0017;
        public static final int image_drawer_left=0x7f0b0036;
        public static final int image_reminder_camera=0x7f0b001c;
        public static final int image_reminder_finish=0x7f0b001b;
        public static final int img_diary_jiemian=0x7f0b004f;
        public static final int img_diary_jinghua=0x7f0b004e;
        public static final int img_diary_ru=0x7f0b004c;
        public static final int img_diary_shuang=0x7f0b004b;
        public static final int img_diary_shui=0x7f0b004d;
        public static final int img_fd_acialmask=0x7f0b0051;
        public static final int img_fd_diary_record=0x7f0b0048;
        public static final int img_fv_time1=0x7f0b0039;
        public static final int img_fv_time2=0x7f0b003a;
        public static final int img_guide=0x7f0b0081;
        public static final int img_pd_avatar=0x7f0b0071;
        public static final int img_ph_avatar=0x7f0b0078;
        public static final int img_profile_account=0x7f0b0069;
        public static final int img_profile_diary=0x7f0b005d;
        public static final int img_profile_reminder=0x7f0b0065;
        public static final int img_profile_settings=0x7f0b006d;
        public static final int img_profile_tips=0x7f0b0061;
        public static final int img_scan_delete=0x7f0b001e;
        public static final int img_timeline_each=0x7f0b0080;
        public static final int imgbtn_reminder_pause=0x7f0b0040;
        public static final int imgbtn_reminder_reset=0x7f0b0041;
        public static final int indicator_image=0x7f0b0057;
        public static final int indicator_text=0x7f0b0058;
        public static final int iv_zoom=0x7f0b007f;
        public static final int layout_view=0x7f0b0077;
        public static final int left_drawer=0x7f0b0016;
        public static final int login_password=0x7f0b0012;
        public static final int login_uid=0x7f0b0011;
        public static final int never=0x7f0b0002;
        public static final int nextMonth=0x7f0b0046;
        public static final int prevMonth=0x7f0b0044;
        public static final int preview_indicator=0x7f0b000f;
        public static final int preview_save=0x7f0b000d;
        public static final int preview_unlike=0x7f0b0010;
        public static final int preview_zoomin=0x7f0b000e;
        public static final int ptr_classic_header_rotate_view=0x7f0b002c;
        public static final int ptr_classic_header_rotate_view_header_last_update=0x7f0b002b;
        public static final int ptr_classic_header_rotate_view_header_text=0x7f0b0029;
        public static final int ptr_classic_header_rotate_view_header_title=0x7f0b002a;
        public static final int ptr_classic_header_rotate_view_progressbar=0x7f0b002d;
        public static final int ptr_frame=0x7f0b0055;
        public static final int scroll_view=0x7f0b0059;
        public static final int seek_reminder_seek_minutes=0x7f0b0035;
        public static final int tvtext=0x7f0b0091;
        public static final int txt_comment_compose_content=0x7f0b0021;
        public static final int txt_compose_content=0x7f0b0006;
        public static final int txt_dialog_modify_new_passwd=0x7f0b002f;
        public static final int txt_dialog_modify_old_passwd=0x7f0b002e;
        public static final int txt_dialog_modify_re_passwd=0x7f0b0030;
        public static final int txt_dialog_modify_uname=0x7f0b0033;
        public static final int txt_drawer_left=0x7f0b0037;
        public static final int txt_fc_pause=0x7f0b0042;
        public static final int txt_fc_stop=0x7f0b0043;
        public static final int txt_fd_acialmask=0x7f0b0053;
        public static final int txt_fd_acialmask_split=0x7f0b0052;
        public static final int txt_fd_diary_record=0x7f0b004a;
        public static final int txt_fd_diary_record_split=0x7f0b0049;
        public static final int txt_fv_date=0x7f0b0038;
        public static final int txt_fv_time_1=0x7f0b003b;
        public static final int txt_fv_time_2=0x7f0b003c;
        public static final int txt_pd_passwd=0x7f0b0075;
        public static final int txt_pd_uname=0x7f0b0073;
        public static final int txt_ph_intro=0x7f0b007b;
        public static final int txt_ph_uname=0x7f0b007a;
        public static final int txt_profile_account=0x7f0b006b;
        public static final int txt_profile_account_split=0x7f0b006a;
        public static final int txt_profile_diary=0x7f0b005f;
        public static final int txt_profile_diary_split=0x7f0b005e;
        public static final int txt_profile_reminder=0x7f0b0067;
        public static final int txt_profile_reminder_split=0x7f0b0066;
        public static final int txt_profile_settings=0x7f0b006f;
        public static final int txt_profile_settings_split=0x7f0b006e;
        public static final int txt_profile_tips=0x7f0b0063;
        public static final int txt_profile_tips_split=0x7f0b0062;
        public static final int txt_reg_email=0x7f0b0018;
        public static final int txt_reg_password=0x7f0b0019;
        public static final int txt_reminder_hours=0x7f0b003d;
        public static final int txt_reminder_minutes=0x7f0b003e;
        public static final int txt_reminder_seconds=0x7f0b003f;
        public static final int txt_reminder_seek_minutes=0x7f0b0034;
        public static final int txt_scan_indicator=0x7f0b001f;
        public static final int video_item_image=0x7f0b005a;
        public static final int video_item_label=0x7f0b005b;
        public static final int vp_facialmask=0x7f0b0054;
        public static final int vp_scan_images=0x7f0b001d;
        public static final int weibo_avatar=0x7f0b0083;
        public static final int weibo_avatar_name=0x7f0b0085;
        public static final int weibo_comment=0x7f0b008d;
        public static final int weibo_comment_avatar=0x7f0b0088;
        public static final int weibo_comment_avatar_name=0x7f0b0089;
        public static final int weibo_comment_detail=0x7f0b008b;
        public static final int weibo_comment_list=0x7f0b0020;
        public static final int weibo_comment_time=0x7f0b008a;
        public static final int weibo_detail=0x7f0b0086;
        public static final int weibo_images=0x7f0b0087;
        public static final int weibo_intro_list=0x7f0b0056;
        public static final int weibo_like=0x7f0b008f;
        public static final int weibo_retweet=0x7f0b008c;
        public static final int weibo_time=0x7f0b0084;
        public static final int weibo_unlike=0x7f0b008e;
    }
    public static final class layout {
        public static final int activity_compose_gallery=0x7f030000;
        public static final int activity_contact=0x7f030001;
        public static final int activity_feed_write=0x7f030002;
        public static final int activity_gallery=0x7f030003;
        public static final int activity_login=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int activity_reg=0x7f030006;
        public static final int activity_reminder=0x7f030007;
        public static final int activity_reminder_complete=0x7f030008;
        public static final int activity_scan_gallery=0x7f030009;
        public static final int activity_weibo_detail=0x7f03000a;
        public static final int activity_weibo_write_comment=0x7f03000b;
        public static final int crop__activity_crop=0x7f03000c;
        public static final int crop__layout_done_cancel=0x7f03000d;
        public static final int cube_ptr_classic_default_header=0x7f03000e;
        public static final int cube_ptr_simple_loading=0x7f03000f;
        public static final int dialog_modify_password=0x7f030010;
        public static final int dialog_modify_uname=0x7f030011;
        public static final int dialog_seek_minute=0x7f030012;
        public static final int drawer_left=0x7f030013;
        public static final int facialmask_view=0x7f030014;
        public static final int fragment_camera=0x7f030015;
        public static final int fragment_diary=0x7f030016;
        public static final int fragment_facialmask=0x7f030017;
        public static final int fragment_index=0x7f030018;
        public static final int fragment_index_header=0x7f030019;
        public static final int fragment_indicator=0x7f03001a;
        public static final int fragment_personal=0x7f03001b;
        public static final int loading_view=0x7f03001c;
        public static final int profile_content_view=0x7f03001d;
        public static final int profile_detail=0x7f03001e;
        public static final int profile_head_view=0x7f03001f;
        public static final int profile_zoom_view=0x7f030020;
        public static final int timeline_image=0x7f030021;
        public static final int view_guide=0x7f030022;
        public static final int weibo_body=0x7f030023;
        public static final int weibo_comments=0x7f030024;
        public static final int weibo_toolbar=0x7f030025;
        public static final int widget_calendar_gridview=0x7f030026;
        public static final int widget_calendar_item=0x7f030027;
    }
    public static final class menu {
        public static final int menu=0x7f0a0000;
    }
    public static final class string {
        public static final int app_name=0x7f070005;
        public static final int crop__cancel=0x7f070000;
        public static final int crop__done=0x7f070001;
        public static final int crop__pick_error=0x7f070002;
        public static final int crop__saving=0x7f070003;
        public static final int crop__wait=0x7f070004;
        public static final int cube_ptr_hours_ago=0x7f070007;
        public static final int cube_ptr_last_update=0x7f070008;
        public static final int cube_ptr_minutes_ago=0x7f070009;
        public static final int cube_ptr_pull_down=0x7f07000a;
        public static final int cube_ptr_pull_down_to_refresh=0x7f07000b;
        public static final int cube_ptr_refresh_complete=0x7f07000c;
        public static final int cube_ptr_refreshing=0x7f07000d;
        public static final int cube_ptr_release_to_refresh=0x7f07000e;
        public static final int cube_ptr_seconds_ago=0x7f07000f;
        public static final int error_message_inner=0x7f070012;
        public static final int loading=0x7f070006;
        public static final int user_reminder_default=0x7f070011;
        public static final int user_un_login=0x7f070010;
    }
    public static final class style {
        public static final int AcBar_titleStyle=0x7f08000a;
        public static final int AppBaseTheme=0x7f080006;
        public static final int AppTheme=0x7f080007;
        public static final int Crop=0x7f080000;
        public static final int Crop_ActionButton=0x7f080001;
        public static final int Crop_ActionButtonText=0x7f080002;
        public static final int Crop_ActionButtonText_Cancel=0x7f080003;
        public static final int Crop_ActionButtonText_Done=0x7f080004;
        public static final int Crop_DoneCancelBar=0x7f080005;
        public static final int checkbox_custom=0x7f080008;
        public static final int my_actionbar_style=0x7f080009;
        public static final int reminder_clock_txt=0x7f08000c;
        public static final int weekName=0x7f08000b;
    }
    public static final class styleable {
        /** Attributes that can be used with a CircleImageView.
           @see #CircleImageView_border_color
           @see #CircleImageView_border_width
         */
        public static final int[] CircleImageView = {
            0x7f010016, 0x7f010017
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#border_color}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.garreza.app:border_color
        */
        public static final int CircleImageView_border_color = 1;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#border_width}
          attribute's value can be found in the {@link #CircleImageView} array.
          @attr name com.garreza.app:border_width
        */
        public static final int CircleImageView_border_width = 0;
        /** Attributes that can be used with a CropImageView.
           @see #CropImageView_highlightColor
           @see #CropImageView_showHandles
           @see #CropImageView_showThirds
         */
        public static final int[] CropImageView = {
            0x7f010001, 0x7f010002, 0x7f010003
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#highlightColor}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.garreza.app:highlightColor
        */
        public static final int CropImageView_highlightColor = 0;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#showHandles}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.garreza.app:showHandles
        */
        public static final int CropImageView_showHandles = 2;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#showThirds}
          attribute's value can be found in the {@link #CropImageView} array.
          @attr name com.garreza.app:showThirds
        */
        public static final int CropImageView_showThirds = 1;
        /** Attributes that can be used with a PtrClassicHeader.
           @see #PtrClassicHeader_ptr_rotate_ani_time
         */
        public static final int[] PtrClassicHeader = {
            0x7f01000d
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_rotate_ani_time}
          attribute's value can be found in the {@link #PtrClassicHeader} array.
          @attr name com.garreza.app:ptr_rotate_ani_time
        */
        public static final int PtrClassicHeader_ptr_rotate_ani_time = 0;
        /** Attributes that can be used with a PtrFrameLayout.
           @see #PtrFrameLayout_ptr_content
           @see #PtrFrameLayout_ptr_duration_to_close
           @see #PtrFrameLayout_ptr_duration_to_close_header
           @see #PtrFrameLayout_ptr_header
           @see #PtrFrameLayout_ptr_keep_header_when_refresh
           @see #PtrFrameLayout_ptr_pull_to_fresh
           @see #PtrFrameLayout_ptr_ratio_of_header_height_to_refresh
           @see #PtrFrameLayout_ptr_resistance
         */
        public static final int[] PtrFrameLayout = {
            0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011,
            0x7f010012, 0x7f010013, 0x7f010014, 0x7f010015
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_content}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_content
        */
        public static final int PtrFrameLayout_ptr_content = 1;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_duration_to_close}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_duration_to_close
        */
        public static final int PtrFrameLayout_ptr_duration_to_close = 4;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_duration_to_close_header}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_duration_to_close_header
        */
        public static final int PtrFrameLayout_ptr_duration_to_close_header = 5;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_header}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_header
        */
        public static final int PtrFrameLayout_ptr_header = 0;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_keep_header_when_refresh}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_keep_header_when_refresh
        */
        public static final int PtrFrameLayout_ptr_keep_header_when_refresh = 7;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_pull_to_fresh}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_pull_to_fresh
        */
        public static final int PtrFrameLayout_ptr_pull_to_fresh = 6;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_ratio_of_header_height_to_refresh}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_ratio_of_header_height_to_refresh
        */
        public static final int PtrFrameLayout_ptr_ratio_of_header_height_to_refresh = 3;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#ptr_resistance}
          attribute's value can be found in the {@link #PtrFrameLayout} array.
          @attr name com.garreza.app:ptr_resistance
        */
        public static final int PtrFrameLayout_ptr_resistance = 2;
        /** Attributes that can be used with a PullToZoomListView.
           @see #PullToZoomListView_isHeadParallax
           @see #PullToZoomListView_listHeadView
         */
        public static final int[] PullToZoomListView = {
            0x7f010007, 0x7f010008
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#isHeadParallax}
          attribute's value can be found in the {@link #PullToZoomListView} array.
          @attr name com.garreza.app:isHeadParallax
        */
        public static final int PullToZoomListView_isHeadParallax = 1;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#listHeadView}
          attribute's value can be found in the {@link #PullToZoomListView} array.
          @attr name com.garreza.app:listHeadView
        */
        public static final int PullToZoomListView_listHeadView = 0;
        /** Attributes that can be used with a PullToZoomScrollView.
           @see #PullToZoomScrollView_scrollContentView
           @see #PullToZoomScrollView_scrollHeadView
           @see #PullToZoomScrollView_scrollZoomView
         */
        public static final int[] PullToZoomScrollView = {
            0x7f010004, 0x7f010005, 0x7f010006
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#scrollContentView}
          attribute's value can be found in the {@link #PullToZoomScrollView} array.
          @attr name com.garreza.app:scrollContentView
        */
        public static final int PullToZoomScrollView_scrollContentView = 1;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#scrollHeadView}
          attribute's value can be found in the {@link #PullToZoomScrollView} array.
          @attr name com.garreza.app:scrollHeadView
        */
        public static final int PullToZoomScrollView_scrollHeadView = 0;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#scrollZoomView}
          attribute's value can be found in the {@link #PullToZoomScrollView} array.
          @attr name com.garreza.app:scrollZoomView
        */
        public static final int PullToZoomScrollView_scrollZoomView = 2;
        /** Attributes that can be used with a PullToZoomView.
           @see #PullToZoomView_contentView
           @see #PullToZoomView_headerView
           @see #PullToZoomView_isHeaderParallax
           @see #PullToZoomView_zoomView
         */
        public static final int[] PullToZoomView = {
            0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c
        };
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#contentView}
          attribute's value can be found in the {@link #PullToZoomView} array.
          @attr name com.garreza.app:contentView
        */
        public static final int PullToZoomView_contentView = 1;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#headerView}
          attribute's value can be found in the {@link #PullToZoomView} array.
          @attr name com.garreza.app:headerView
        */
        public static final int PullToZoomView_headerView = 0;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#isHeaderParallax}
          attribute's value can be found in the {@link #PullToZoomView} array.
          @attr name com.garreza.app:isHeaderParallax
        */
        public static final int PullToZoomView_isHeaderParallax = 3;
        /**
          <p>This symbol is the offset where the {@link com.garreza.app.R.attr#zoomView}
          attribute's value can be found in the {@link #PullToZoomView} array.
          @attr name com.garreza.app:zoomView
        */
        public static final int PullToZoomView_zoomView = 2;
    };
}
