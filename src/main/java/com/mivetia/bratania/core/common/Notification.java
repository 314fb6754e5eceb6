/*
 * Holds the string names under which events are posted and listened for through a notification
 * center while the app runs; the class has no methods, and its members are read statically without
 * creating an instance. Each String name is a static final field made by joining the private root
 * prefix to a suffix, and the nested App class adds one more level to that root. Since every
 * operand is a constant, each name is a compile-time constant that Java copies into the classes
 * that use it, so a changed value reaches those classes only after they are recompiled. The single
 * int field does not follow this naming scheme.
 */
package com.mivetia.bratania.core.common;

/**
 * 定义本项目中使用的系统通知，注册通知的侦听者请使用此类的常量来作为通知的名字
 * <p>
 * 使用通知中心的方式，可以在项目runtime期间收到某些事件发生的通知
 */
public class Notification {

    /** 此类下定义的所有通知名称的前缀 */
    private final static String NOTIFICATION_PREFIX
            = "com.mivetia.bratania.notification.";

    /**
     * Groups app-related names under a second level of the prefix, so callers reach them as
     * Notification.App.ADD_NEW_APP. As a static nested class it needs no Notification instance,
     * and it may read the outer private NOTIFICATION_PREFIX because a nested class can access the
     * private members of its enclosing class. The extra app. level means a suffix reused here
     * yields a different full string from a top-level name with the same suffix. Its one name
     * resolves to com.mivetia.bratania.notification.app.ADD_NEWS_APP, and that suffix text is not
     * the field name, so code should refer to the field rather than rebuild the string.
     */
    public static class App {

        /**
         * Built from NOTIFICATION_PREFIX, so the full prefix is
         * "com.mivetia.bratania.notification.app.".
         */
        private final static String APP_PREFIX = NOTIFICATION_PREFIX + "app.";

        /**
         * 发布新的应用
         */
        public static final String ADD_NEW_APP = APP_PREFIX + "ADD_NEWS_APP";

    }

    /**
     * A plain int with value 100, the only member here that is not a String name and not built
     * from the prefix. It is declared without final, so it is not a compile-time constant: every
     * reader fetches its current value at run time instead of getting an inlined copy, and an
     * assignment anywhere in the program changes what all readers see.
     */
    public static int NOTICE_ACTION = 100;

    /** 表示从user表中得到username的Notification */
    public static final String UI_LOGIN_AUTO_FILL_USERNAME
            = NOTIFICATION_PREFIX + "auto_fill_username";

    /** 表示进入登录界面的Notification */
    public static final String UI_SHOW_LOGIN
            = NOTIFICATION_PREFIX + "start_login";

    /**
     * 进入登录界面后跳转到找回密码页面
     */
    public static final String UI_START_FORGET_PASSWORD
            = NOTIFICATION_PREFIX + "forget_password";

    /** 跳转至注册页面 */
    public static final String UI_START_REGISTER
            = NOTIFICATION_PREFIX + "start_register";

    /** 注册完成 */
    public static final String REGISTER_DONE
            = NOTIFICATION_PREFIX + "register_done";

    /** 登录成功 */
    public static final String UI_LOGIN_SUCCESS
            = NOTIFICATION_PREFIX + "login_success";

    /**
     * 表示启动页完成数据加载的Notification
     */
    public final static String UI_START_UP_FINISH =
            NOTIFICATION_PREFIX + "start_up_finish";

    /**
     * 启动页广告大图下载回来后为控件赋上图片
     */
    public final static String GET_TABLE_TOP_AD =
            NOTIFICATION_PREFIX + "get_table_top_ad";

    /**
     * 启动页广告大图下載失敗通知, 此時因該跳轉到table界面
     */
    public final static String GET_DESKTOP_SPONSORS_AD_FAILED =
            NOTIFICATION_PREFIX + "get_desktop_sponsors_ad_failed";

    /** 表示抽屉栏显示弹出frament的Notification */
    public final static String UI_POPOVER_FRAGMENT
            = NOTIFICATION_PREFIX + "popover_fragment";

    /** 抽屉栏退出fragment */
    public final static String UI_HIDE_FRAGMENT
            = NOTIFICATION_PREFIX + "hide_fragment";

    /** 隐藏进度条 */
    public final static String HIDE_PROGRESSBAR
            = NOTIFICATION_PREFIX + "hide_progress_bar";

    /** 表示显示APP列表 */
    public static final String UI_SHOW_APPLIST =
            NOTIFICATION_PREFIX + "show_app_list";

    /** 应用添加或删除 */
    public static final String ADD_DEL_APP =
            NOTIFICATION_PREFIX + "add_del_app";

    /** 应用进入编辑状态 */
    public static final String APP_EDIT_NOTICE =
            NOTIFICATION_PREFIX + "appEdit";

    /** 应用取消编辑状态 */
    public static final String APP_CANCEL_EDIT_NOTICE =
            NOTIFICATION_PREFIX + "appCancelEdit";

    /** 应用删除 */
    public static final String APP_DELETE_NOTICE =
            NOTIFICATION_PREFIX + "appDelete";

    /** 应用没有权限 */
    public static final String APPITEM_NO_PERMISSION =
            NOTIFICATION_PREFIX + "noPermission";

    /**
     * Full value is com.mivetia.bratania.notification.imageDownloadSet. This suffix is camel case
     * while many neighbours use snake case, so a hand-typed string such as image_download_set
     * would be a different name; the sender and the listener should both refer to this field.
     */
    public static final String APPITEM_IMAGE_DOWNLOAD_SET =
            NOTIFICATION_PREFIX + "imageDownloadSet";

    /** 显示APP周边微博列表 */
    public static final String UI_SHOW_APP_WEI_BO_LIST =
            NOTIFICATION_PREFIX + "show_app_wei_bo_list";

    /** 显示WEB视图 */
    public static final String UI_SHOW_WEB_VIEW_APP =
            NOTIFICATION_PREFIX + "show_web_view_app";

    /**
     * Listeners match on the full string "com.mivetia.bratania.notification.problem_link". Changing the
     * suffix breaks every registration that uses the old value.
     */
    public static final String PROBLEM_LINK =
            NOTIFICATION_PREFIX + "problem_link";

    /**
     * Resolves to com.mivetia.bratania.notification.problem_name. It is a separate name from
     * PROBLEM_LINK just above, so a listener registered for one of them does not receive events
     * posted under the other, even though both suffixes begin with problem_.
     */
    public static final String PROBLEM_NAME =
            NOTIFICATION_PREFIX + "problem_name";

    /** 表示显示新闻详情的Notification */
    public final static String UI_SHOW_NEWS_DETAIL
            = NOTIFICATION_PREFIX + "show_news_detail";

    /** 新闻变更 */
    public final static String UI_NEWS_CHANG
            = NOTIFICATION_PREFIX + "ui_news_chang";

    /** 表示显示WEB视图的Notification */
    public static final String UI_SHOW_WEB_VIEW
            = NOTIFICATION_PREFIX + "show_web_view";

    /** 表示显示瀑布流的Notification */
    public static final String UI_SHOW_WATER_FALL
            = NOTIFICATION_PREFIX + "show_water_fall";

    /** 表示显示用户信息的Notification */
    public static final String UI_SHOW_USER_INFO
            = NOTIFICATION_PREFIX + "show_user_info";

    /** 顯示个人，商家信息 */
    public static final String UI_SHOW_WEI_BO_USER_INFO
            = NOTIFICATION_PREFIX + "show_wei_bo_user_info";

    /** 顯示微博历史 */
    public static final String UI_SHOW_USER_WEI_BO_INFO
            = NOTIFICATION_PREFIX + "show_user_wei_bo_info";

    /** 顯示微博历史 */
    public static final String UI_SHOW_WEI_BO_LIST
            = NOTIFICATION_PREFIX + "show_wei_bo_list";

    /** 显示微博历史 */
    public static final String UI_SHOW_BUSINESS_WEI_BO_LIST
            = NOTIFICATION_PREFIX + "show_business_wei_bo_list";

    /** 显示个人微博历史 */
    public static final String UI_SHOW_USER_WEI_BO_LIST
            = NOTIFICATION_PREFIX + "show_user_wei_bo_list";

    /** 发送个人明星微博详情 */
    public static final String UI_SHOW_SESSION_DETAIL =
            NOTIFICATION_PREFIX + "show_session_detail";

    /** 显示微博详情 */
    public static final String UI_SHOW_WEI_BO_DETAIL
            = NOTIFICATION_PREFIX + "show_wei_bo_detail";

    /** 发送微博详情 */
    public static final String UI_SEND_WEI_BO_DETAIL
            = NOTIFICATION_PREFIX + "send_wei_bo_detail";

    /** 显示个人微博活动历史 */
    public static final String UI_SHOW_USER_WEI_BO_ACTIVITY
            = NOTIFICATION_PREFIX + "show_user_wei_bo_activity";

    /** 显示个人微博活动历史 */
    public static final String UI_SHOW_WEI_BO_ACTIVITY
            = NOTIFICATION_PREFIX + "show_wei_bo_activity";

    /** 显示个人微博新闻 */
    public static final String UI_SHOW_USER_WEI_BO_NEWS
            = NOTIFICATION_PREFIX + "show_user_wei_bo_news";

    /** 显示微博新闻 */
    public static final String UI_SHOW_WEI_BO_NEWS
            = NOTIFICATION_PREFIX + "show_wei_bo_news";

    /** 显示微博视频 */
    public static final String UI_SHOW_WEI_BO_VIDEO
            = NOTIFICATION_PREFIX + "show_wei_bo_user_video";

    /** 显示个人微博视频 */
    public static final String UI_SHOW_USER_WEI_BO_VIDEO
            = NOTIFICATION_PREFIX + "show_user_wei_bo_user_video";

    /** 显示微博图片 */
    public static final String UI_SHOW_WEI_BO_PHOTO
            = NOTIFICATION_PREFIX + "show_wei_bo_user_photo";

    /** 显示个人微博图片 */
    public static final String UI_SHOW_USER_WEI_BO_PHOTO
            = NOTIFICATION_PREFIX + "show_user_wei_bo_user_photo";

    /** 显示微博推荐 */
    public static final String UI_SHOW_WEI_BO_RECOMMEND
            = NOTIFICATION_PREFIX + "show_wei_bo_recommend";

    /** 显示个人微博推荐 */
    public static final String UI_SHOW_USER_WEI_BO_RECOMMEND
            = NOTIFICATION_PREFIX + "show_user_wei_bo_recommend";

    /** 显示微博关注 */
    public static final String UI_SHOW_WEI_BO_FOCUS
            = NOTIFICATION_PREFIX + "show_wei_bo_focus";

    /** 显示个人微博关注 */
    public static final String UI_SHOW_USER_WEI_BO_FOCUS
            = NOTIFICATION_PREFIX + "show_user_wei_bo_focus";

    /** 显示微博粉丝 */
    public static final String UI_SHOW_WEI_BO_FANS
            = NOTIFICATION_PREFIX + "show_wei_bo_fans";

    /** 显示个人微博粉丝 */
    public static final String UI_SHOW_USER_WEI_BO_FANS
            = NOTIFICATION_PREFIX + "show_user_wei_bo_fans";

    /** 显示微博精选 */
    public static final String UI_SHOW_WEI_BO_AD
            = NOTIFICATION_PREFIX + "show_wei_bo_my_ad";

    /** 显示个人微博精选 */
    public static final String UI_SHOW_USER_WEI_BO_AD
            = NOTIFICATION_PREFIX + "show_wei_bo_user_ad";

    /** 显示微博投票 */
    public static final String UI_SHOW_WEI_BO_VOTE
            = NOTIFICATION_PREFIX + "show_wei_bo_vote";

    /** 显示个人微博投票 */
    public static final String UI_SHOW_USER_WEI_BO_VOTE
            = NOTIFICATION_PREFIX + "show_user_wei_bo_vote";

    /** 显示微博黑名单 */
    public static final String UI_SHOW_WEI_BO_BLACK
            = NOTIFICATION_PREFIX + "show_wei_bo_black";

    /** 显示微博收藏 */
    public static final String UI_SHOW_WEI_BO_FAVOR
            = NOTIFICATION_PREFIX + "show_wei_bo_favor";

    /** 显示百度地圖 */
    public static final String UI_SHOW_BAI_DU_MAP
            = NOTIFICATION_PREFIX + "show_bai_du_map";

    /** 下折页回到table页 */
    public static final String BUSINESS_DYNAMIC_LIST_OPERATION_CHANGE
            = NOTIFICATION_PREFIX + "BUSINESS_DYNAMIC_LIST_OPERATION_CHANGE";

    /**
     * 当网易新闻加载完成时接收此通知
     */
    public static final String NET_EASE_NEWS_LOAD_OVER
            = NOTIFICATION_PREFIX + "netEaseNewsLoadOver";

    /**
     * 当网易新闻加载出错时接收此通知
     */
    public static final String NET_EASE_NEWS_LOAD_ERROR
            = NOTIFICATION_PREFIX + "netEaseNewsLoadError";

    /**
     * Resolves to com.mivetia.bratania.notification.image_load_finish. Its value is fixed when the
     * class is compiled, because a constant prefix joined to a literal is itself a compile-time
     * constant.
     */
    public final static String UI_IMAGE_LOAD_FINISH =
            NOTIFICATION_PREFIX + "image_load_finish";

    /**
     * Resolves to com.mivetia.bratania.notification.update_finish. The suffix is generic, and it
     * is a different name from the update_ names further down, such as update_nickname, because
     * the strings must be equal in full.
     */
    public final static String UPDATE_FINISH =
            NOTIFICATION_PREFIX + "update_finish";

    /** 表示启动页完成数据加载的Notification */
    public final static String FIRST_START_FINISH =
            NOTIFICATION_PREFIX + "first_start_finish";

    /**
     * closes the screen immediately at lock for JPush module！
     */
    public final static String SYSTEM_CLOSE_SCREEN =
            NOTIFICATION_PREFIX + "SYSTEM_CLOSE_SCREEN";

    /** 关闭通知栏上的通知 */
    public final static String EXIT_APPLICATION =
            NOTIFICATION_PREFIX + "exit_application";

    /** 在抽屉栏点击展开箭头是发送此消息 */
    public final static String USER_LOGIN =
            NOTIFICATION_PREFIX + "userlogin";

    /** 首页返回和登录页面 */
    public final static String HOME_RETURN =
            NOTIFICATION_PREFIX + "homeReturn";

    /** 微博推荐刷选中名字 */
    public final static String WEI_BO_WRITE_SELECT =
            NOTIFICATION_PREFIX + "wei_bo_write_select";

    /**
     * 首页抽屉栏隐藏提醒
     */
    public final static String JPUSHDETAILCLOSE =
            NOTIFICATION_PREFIX + "JPUSHDETAILCLOSE";

    /**
     * 提醒管理频道
     */
    public final static String MANAGE_CHANNEL =
            NOTIFICATION_PREFIX + "manage_channel";

    /**
     * 删除已添加的频道
     */
    public final static String DEL_ADDED_CHANNEL =
            NOTIFICATION_PREFIX + "delete_added_channel";

    /** 输入框控制滚轮屏幕 */
    public final static String DISABLE_SCROWL_SCREEN =
            NOTIFICATION_PREFIX + "disable_scrowl_screen";

    /** 频道修改成功 */
    public final static String RAMOVE_EXTENLIST
            = NOTIFICATION_PREFIX + "RAMOVE_EXTENLIST";

    /** 通知抽屉栏V字图标提示框 */
    public final static String USER_IS_CLICK_DESKTOP_AVATAR =
            NOTIFICATION_PREFIX + "user_is_click_desktop_avatar";

    /** 設置成當前的頻道 */
    public final static String SET_CURRENT_CHANNEL =
            NOTIFICATION_PREFIX + "set_current_channel";

    /** 多证件，相机 **/
    public static final String BUSINESS_PIC_UPDATE
            = NOTIFICATION_PREFIX + "BUSINESS_PIC_UPDATE";

    /** 請求論文贊數據到詳情頁 */
    public static final String NEWS_EDIT_FAVOR
            = NOTIFICATION_PREFIX + "news_edit_favor";

    /** 官方账号更改 */
    public static final String OFFICAL_ACCOUNT_CHANGED
            = NOTIFICATION_PREFIX + "OFFICAL_ACCOUNT_CHANGED";

    /** 频道更改 更新频道 */
    public static final String CHANNEL_UPDATED
            = NOTIFICATION_PREFIX + "CHANNEL_UPDATED";

    /** 频道更改 更新频道失败 */
    public static final String CHANNEL_UPDATED_FAIL
            = NOTIFICATION_PREFIX + "CHANNEL_UPDATED_FAIL";

    /** 使用微信app扫一扫扫出来的 */
    public static final String SCAN_CODE_BACK
            = NOTIFICATION_PREFIX + "SCAN_CODE_BACK";

    /** 在分享完成，收藏完成或评论完成后请求网络 */
    public static final String REFRESH_FINISHED
            = NOTIFICATION_PREFIX + "refreshFinished";

    /**
     * Use the field name as spelled, with the doubled M. Its value,
     * com.mivetia.bratania.notification.toggle_night_mode, is the stem that TOGGLE_NIGHT_LEFT
     * extends.
     */
    public static final String TOGGLE_NIGHT_MMODE
            = NOTIFICATION_PREFIX + "toggle_night_mode";

    /**
     * Resolves to com.mivetia.bratania.notification.toggle_night_mode_left. It begins with the
     * whole value of TOGGLE_NIGHT_MMODE, yet it is a different string, so each one is a separate
     * name with its own listeners.
     */
    public static final String TOGGLE_NIGHT_LEFT
            = NOTIFICATION_PREFIX + "toggle_night_mode_left";

    // 保存用户当前APP所在频道类型（HOME,CELL,STAR等）
    public final static String SEND_CHANNEL_ID
            = NOTIFICATION_PREFIX + "send_category_id";

    /** 登录接口返回一些用户信息 */
    public final static String USER_INFOR
            = NOTIFICATION_PREFIX + "user_infor";

    /** 登录接口返回一些用户信息 */
    public final static String USER_IMAGE
            = NOTIFICATION_PREFIX + "user_image";

    /**
     * Resolves to com.mivetia.bratania.notification.user_image_update_success. It is a separate
     * name from USER_IMAGE, LOGIN_USER_IMAGE and UPDATE_USER_IMAGE, because every name's suffix is
     * different.
     */
    public final static String USER_IMAGE_UPDATE_SUCCESS
            = NOTIFICATION_PREFIX + "user_image_update_success";

    /**
     * Resolves to com.mivetia.bratania.notification.user_name_update_success. It is the
     * name-change counterpart of the image name above, and it is a different string from
     * UPDATE_USER_NICKNAME further down.
     */
    public final static String USER_NAME_UPDATE_SUCCESS
            = NOTIFICATION_PREFIX + "user_name_update_success";

    /** WAKE CPU! */
    public final static String LISTEN_SERVICE_STATE =
            NOTIFICATION_PREFIX + "LISTEN_SERVICE_STATE";

    /** Audio Ad clicked! */
    public final static String SEND_AUDIO_AD =
            NOTIFICATION_PREFIX + "send_audio_ad";

    /**
     * The suffix is upper case, so the full value is
     * com.mivetia.bratania.notification.LISTEN_PLAY_STATE; Java string equality is case-sensitive,
     * so a lower-case listen_play_state would not be equal. It is a separate name from
     * LISTEN_SERVICE_STATE just above.
     */
    public final static String LISTEN_PLAY_STATE =
            NOTIFICATION_PREFIX + "LISTEN_PLAY_STATE";

    /** 登录成功后更新登录按钮头像 */
    public final static String LOGIN_USER_IMAGE
            = NOTIFICATION_PREFIX + "login_user_image";

    /** 退出登录后更新登录按钮头像 */
    public final static String LOGINOUT_USER_IMAGE
            = NOTIFICATION_PREFIX + "loginout_user_image";

    /** 更新右上方未读信息数字 */
    public final static String GET_UNREAD_MESSAGE_COUNT
            = NOTIFICATION_PREFIX + "unreadMessageCount";

    /** 广播更新私信信息 */
    public final static String UPDATE_MESSAGE
            = NOTIFICATION_PREFIX + "updateMessages";

    /** 广播更新私信数量 */
    public final static String UPDATE_MESSAGE_COUNT
            = NOTIFICATION_PREFIX + "updateMessageCount";

    /** 广播更改用户个人资料_设备所在地 */
    public final static String UPDATE_USER_LOCATION
            = NOTIFICATION_PREFIX + "update_user_location";

    /** 通知用户信息页更新用户头像 */
    public final static String UPDATE_USER_IMAGE
            = NOTIFICATION_PREFIX + "update_user_image";

    /** 广播推送新消息 */
    public final static String SEND_SESSION =
            NOTIFICATION_PREFIX + "send_session";

    /**
     * The value leaves out the word user: it is com.mivetia.bratania.notification.update_nickname.
     * That makes it different from USER_NICKNAME, whose value is user_nickname, so the two names
     * do not stand in for each other.
     */
    public final static String UPDATE_USER_NICKNAME =
            NOTIFICATION_PREFIX + "update_nickname";

    /**
     * Like the nickname name above, the value leaves out user and resolves to
     * com.mivetia.bratania.notification.update_introduction.
     */
    public final static String UPDATE_USER_INTRODUCTION =
            NOTIFICATION_PREFIX + "update_introduction";

    /** 广播消息更新employer_website */
    public final static String UPDATE_USER_WEBSITE =
            NOTIFICATION_PREFIX + "update_website";

    /**
     * Resolves to com.mivetia.bratania.notification.update_signature, again without user in the
     * suffix, in line with update_nickname, update_introduction and update_website.
     */
    public final static String UPDATE_USER_SIGNATURE =
            NOTIFICATION_PREFIX + "update_signature";

    /** 有新的收藏新闻传过来 */
    public final static String ADD_NEWS_TO_COLLECT =
            NOTIFICATION_PREFIX + "addNewsToCollect";

    /** 有新的收藏商家传过来 */
    public final static String ADD_SHOP_TO_COLLECT =
            NOTIFICATION_PREFIX + "addShopToCollect";

    /** 有删除的收藏新闻传过来 */
    public final static String DEL_NEWS_TO_COLLECT =
            NOTIFICATION_PREFIX + "delNewsToCollect";

    /** 有删除的收藏商家传过来 */
    public final static String DEL_SHOP_TO_COLLECT =
            NOTIFICATION_PREFIX + "delShopToCollect";

    /** 有新的收藏微博传过来 */
    public final static String ADD_WEI_BO_TO_COLLECT =
            NOTIFICATION_PREFIX + "addWeiBoToCollect";

    /** 有删除的收藏微博传过来 */
    public final static String DEL_WEI_BO_TO_COLLECT =
            NOTIFICATION_PREFIX + "delWeiBoToCollect";

    /** 关注的用户刷新 */
    public final static String ADD_USER_TO_FOCUS_LIST =
            NOTIFICATION_PREFIX + "addUserToFocus";

    /** 关注的用户刷新 */
    public final static String DEL_USER_TO_FOCUS_LIST =
            NOTIFICATION_PREFIX + "deleteUserToFocus";

    /** 好友用户刷新 */
    public final static String RECOMMEND_BUSINESS_USER =
            NOTIFICATION_PREFIX + "recommendBusinessUser";

    /** 好友用户刷新 */
    public final static String CHANGE_TALENT_FOLLOW_STATUS =
            NOTIFICATION_PREFIX + "changeFocus";

    /** 黑名单用户用户刷新 */
    public final static String ADD_USER_TO_BLACK_LIST =
            NOTIFICATION_PREFIX + "addUserToBlackList";

    /** 黑名单用户刷新 */
    public final static String DEL_USER_TO_BLACK_LIST =
            NOTIFICATION_PREFIX + "deleteUserToBlackList";

    /** 有评论新闻传过来 */
    public final static String COMMENT_NEWS =
            NOTIFICATION_PREFIX + "commentNews";

    /** 有评论微博传过来 */
    public final static String COMMENT_WEI_BO =
            NOTIFICATION_PREFIX + "commentWeiBo";

    /** 有删除的新闻或微博传过来 */
    public final static String DELETE_NEWS_OR_WEIBO =
            NOTIFICATION_PREFIX + "removeNewsOrWeibo";

    /** 有收藏移除的或微博发送 */
    public final static String DELETE_WEI_BO =
            NOTIFICATION_PREFIX + "removeWeiBo";

    /** 微博点赞收到 */
    public final static String LIKE_WEI_BO =
            NOTIFICATION_PREFIX + "likeWeiBo";

    /** 新闻点赞收到 */
    public final static String CAPTION_FAVOR =
            NOTIFICATION_PREFIX + "caption_favor";

    /** 新闻点赞收到 */
    public final static String NEWS_NOMAL_FAVOR =
            NOTIFICATION_PREFIX + "news_nomal_favor";

    /** 有个人关注的信息传过来 */
    public final static String PUBLISH_WEI_BO =
            NOTIFICATION_PREFIX + "publishWeiBo";

    /** 有改变用户的信息传过来 */
    public final static String USER_CHANGE =
            NOTIFICATION_PREFIX + "userChange";

    /** 更新右上方通知输数字 */
    public final static String GET_UNREAD_ORDER_COUNT =
            NOTIFICATION_PREFIX + "unreadOrderCount";

    /** 清除消息传输通知数字 */
    public final static String CLERA_MESSAGES =
            NOTIFICATION_PREFIX + "clearMessages";

    /** 已读消息更新通知数字 */
    public final static String READ_MESSAGES =
            NOTIFICATION_PREFIX + "readMessagesCount";

    /** 首页頭條以外的收藏或刪除後圖標的通知 */
    public final static String DEL_USER_TO_FAVOR_LIST_TO_USER_INFO =
            NOTIFICATION_PREFIX + "del_user_to_favor_list_to_user_info";

    /** 首页頭條以外注册登录后圖標的通知 */
    public final static String IS_SHOW_USER_INFORMATION =
            NOTIFICATION_PREFIX + "is_show_user_information";

    /** 发布后显示用户信息 */
    public final static String PUBLICATION_SHOW_USER_INFORMATION =
            NOTIFICATION_PREFIX + "publication_show_user_information";

    /** 首页頭條以外圖標更新的通知 */
    public final static String USER_LOCATION =
            NOTIFICATION_PREFIX + "user_location";

    /** 首页滑动的通知 */
    public final static String SCROLL_ACTION =
            NOTIFICATION_PREFIX + "scrollAction";

    /** 由于更换城市在中心城市更改后返回 */
    public final static String CITY_CHANG =
            NOTIFICATION_PREFIX + "city_change";

    /** 选择城市 */
    public final static String CITY_CHOOSE_ACTION =
            NOTIFICATION_PREFIX + "cityChooseAction";

    /** 更换城市重启应用 */
    public final static String RELOAD_CONFIGURATION =
            NOTIFICATION_PREFIX + "reload_configuration";

    /** 有新的删除好友传过来 */
    public final static String DELETE_USER_CONTACT =
            NOTIFICATION_PREFIX + "deleteFriend";

    /**
     * 用户点击主页刷新按钮
     */
    public final static String HOME_SAULE =
            NOTIFICATION_PREFIX + "HOME_SAULE";

    /**
     * 表格页面刷新列表
     */
    public final static String TABLE_REFRESH =
            NOTIFICATION_PREFIX + "table_refresh";

    /**
     * table页面刷新数据不能刷新的广播
     */
    public final static String STOP_LOADING_DESKTOP_AD =
            NOTIFICATION_PREFIX + "stop_loading_desktop_ad";

    /**
     * Resolves to com.mivetia.bratania.notification.start_loading_desktop_ad. It pairs with
     * STOP_LOADING_DESKTOP_AD just above: the two suffixes differ only in start versus stop, so
     * each one has its own listeners.
     */
    public final static String START_LOADING_DESKTOP_AD =
            NOTIFICATION_PREFIX + "start_loading_desktop_ad";

    /**
     * 视频录像或相册选择完成
     */
    public final static String VIDEO_RECORD_DONE =
            NOTIFICATION_PREFIX + "video_record_done";

    /**
     * 语音录制完毕
     */
    public final static String AUDIO_RECORD_DONE =
            NOTIFICATION_PREFIX + "audio_record_done";

    /**
     * 视频录像或相册删除通知
     */
    public final static String VIDEO_DELETE =
            NOTIFICATION_PREFIX + "video_delete";

    /**
     * 照片删除
     */
    public final static String IMG_DELETE =
            NOTIFICATION_PREFIX + "img_delete";

    /**
     * Resolves to com.mivetia.bratania.notification.audio_delete. It sits beside VIDEO_DELETE and
     * IMG_DELETE, and each media kind has its own name, so a listener for one kind of delete does
     * not receive the others.
     */
    public final static String AUDIO_DELETE =
            NOTIFICATION_PREFIX + "audio_delete";

    /**
     * 给商家发送后到user_center的更新
     */
    public final static String SEND_BUNINESS_COMMENT_SUCCESS =
            NOTIFICATION_PREFIX + "send_buniness_comment_success";

    /**
     * 新闻发表评语框获得焦点失去焦点监听
     */
    public final static String SEND_SCORING =
            NOTIFICATION_PREFIX + "send_scoring";

    /**
     * 动画结束
     */
    public final static String JUMP_TO_CHANNEL_FROM_PAPER_LOADING =
            NOTIFICATION_PREFIX + "jump_to_channel_from_paper_loading";

    /**
     * 发送反馈成功
     */
    public final static String SEND_FEEDBACK_SUCCESS =
            NOTIFICATION_PREFIX + "send_feedback_success";

    /**
     * 编辑论文页发布论文成功
     */
    public final static String NEWS_COMMENT_WRITE_SUCCEED =
            NOTIFICATION_PREFIX + "news_comment_write_succeed";

    /**
     * 编辑论文页发布论文成功未登录
     */
    public final static String NEWS_COMMENT_WRITE_IS_LOGIN =
            NOTIFICATION_PREFIX + "news_comment_write_is_login";

    /**
     * 编辑论文页发布论文成功未注册
     */
    public final static String NEWS_COMMENT_WRITE_IS_REGISTER =
            NOTIFICATION_PREFIX + "news_comment_write_is_register";

    /**
     * Resolves to com.mivetia.bratania.notification.auto_full_screen. Like every name here, it is
     * inlined into the code that refers to it, so a new suffix takes effect there only after that
     * code is recompiled.
     */
    public final static String AUTO_FULL_SCREEN =
            NOTIFICATION_PREFIX + "auto_full_screen";

    /**
     * Resolves to com.mivetia.bratania.notification.user_nickname. It is a different string from
     * UPDATE_USER_NICKNAME, whose suffix is update_nickname, so posting under one of them does not
     * reach listeners of the other.
     */
    public final static String USER_NICKNAME =
            NOTIFICATION_PREFIX + "user_nickname";

    /**
     * 用户退出登录返回到shop界面
     */
    public final static String SHOPPING_MAIN_CONTEXT =
            NOTIFICATION_PREFIX + "CALLBACK_CONTEXT";

    /**
     * Resolves to the lower-case com.mivetia.bratania.notification.switch_channel.
     * SWITCH_TO_APP_CHANNEL below uses an upper-case suffix, so the two cannot be confused even by
     * code that compares only the trailing words.
     */
    public final static String SWITCH_CHANNEL =
            NOTIFICATION_PREFIX + "switch_channel";

    /**
     * 通知设置界面，已开启通知发到通知cell
     */
    public final static String SWITCH_TO_APP_CHANNEL =
            NOTIFICATION_PREFIX + "SWITCH_TO_APP_CHANNEL";

    /**
     * The field name reads NEW where the value reads news:
     * com.mivetia.bratania.notification.netease_news_read. Refer to the field as named rather than
     * building the string from the name.
     */
    public final static String NETEASE_NEW_READ =
            NOTIFICATION_PREFIX + "netease_news_read";

    /**
     * The value leaves out update and resolves to
     * com.mivetia.bratania.notification.category_ad_success, while the similar user-center name
     * below keeps update in its suffix.
     */
    public final static String CATEGORY_UPDATE_AD_SUCCESS =
            NOTIFICATION_PREFIX + "category_ad_success";

    /**
     * Resolves to com.mivetia.bratania.notification.user_center_update_ad_success. Unlike the
     * category name above, the suffix keeps update, so the two names differ in more than their
     * leading word.
     */
    public final static String USER_CENTER_UPDATE_AD_SUCCESS =
            NOTIFICATION_PREFIX + "user_center_update_ad_success";

    /**
     * The suffix is upper case, giving com.mivetia.bratania.notification.LIVING_PAY_FINISH.
     * Because string comparison is case-sensitive, both sender and listener should use this field
     * rather than retyping the text.
     */
    public final static String LIVING_PAY_FINISH =
            NOTIFICATION_PREFIX + "LIVING_PAY_FINISH";

    /** 刪除扩展列表 */
    public static final String DEL_USER_TO_WEI_BO_LIST_TO_USER_INFO
            = NOTIFICATION_PREFIX + "del_user_to_wei_bo_list_to_user_info";

    /** 根据城市获取的城市经纬度 */
    public static final String GET_CITY_DONE =
            NOTIFICATION_PREFIX + "GET_CITY_DONE";
}
