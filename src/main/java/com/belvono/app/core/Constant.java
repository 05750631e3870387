/*
 * App-wide constants: a debug flag, the database name, file and agreement URLs, money units,
 * intent extra keys, code values for roles, VIP levels, sex, login, registration and IM states,
 * message attribute keys, and the preference keys grouped in Storage. Most values are compile-time
 * finals; isRandomIMSI is the only mutable one.
 */
package com.belvono.app.core;

public final class Constant {

    /**
     * Fixed at true whatever the build type; BuildConfig.DEBUG is the flag that follows the build.
     */
    public static final boolean DEBUG = true;

    public static final String DB_NAME = "jhd-db";

    //文件地址
    public static final String URL_FILE_BASE = System.getProperty("app.host", "http://file.storage.example") + "/files/";
    //服务协议
    public static final String URL_PROTOCOL = String.format("%s%s", URL_FILE_BASE, "docs/user_agreement.html");
    //微信申请id
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";

    /**
     * Money is counted in fen, at 100 fen to one yuan. FEN_UNIT is an int for multiplying, e.g.
     * 12.5 yuan times 100 gives 1250 fen. YUAN_UNIT is a double so that 1250 / 100.0 gives 12.5,
     * where integer division would give 12.
     */
    public static final int FEN_UNIT = 100;//1元 = 100分
    public static final double YUAN_UNIT = 100;
    /**
     * A mutable static flag that starts false and is shared by the whole process.
     */
    public static boolean isRandomIMSI = false;
    //Bundle
    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_NICK_NAME = "nickname";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    /**
     * This extra carries I_LIKE (10) or LIKE_ME (2), and the receiver tells the two lists apart by
     * that value.
     */
    public static final String EXTRA_LIKE_TYPE = "like_type";
    public static final int I_LIKE = 10;    //我关注
    public static final int LIKE_ME = 2;    //关注我

    public static final String EXTRA_USER = "user";
    public static final String EXTRA_ROLE = "role";

    //需求用户角色定义
    public static final int ROLE_UNDIFINED = -1;
    /**
     * Role codes; App.sRole starts at the same -1 that ROLE_UNDIFINED uses.
     */
    public static final int ROLE_REQUIRE = 1;
    public static final int ROLE_SUPPORT = 2;

    //vip等级
    public static final int VIP0 = -1;
    /**
     * VIP levels are -1, 1, 2 and 3; 0 is not one of them.
     */
    public static final int VIP1 = 1;
    public static final int VIP2 = 2;
    public static final int VIP3 = 3;

    //性别
    public static final int SEX_OTHER = 0;
    /**
     * Sex codes run from 0 to 2, with 0 as the other/unspecified value.
     */
    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    //三方登录类型
    public static final int LOGIN_TYPE_WECHAT = 1;
    /**
     * Login and registration types share one numbering: third-party sign-in uses 1 to 3 and phone
     * uses 11.
     */
    public static final int LOGIN_TYPE_QQ = 2;
    public static final int LOGIN_TYPE_SINA = 3;
    public static final int LOGIN_TYPE_PHONE = 11;

    // 三方注册类型
    public static final int REGISTER_TYPE_WECHAT = 1;
    public static final int REGISTER_TYPE_QQ = 2;
    public static final int REGISTER_TYPE_SINA = 3;
    public static final int REGISTER_TYPE_MOBILE = 11;

    //IM
    public static final int IM_CONNECT = 0;
    /**
     * Connection state codes for the IM session.
     */
    public static final int IM_DISCONNECT = 1;
    public static final int IM_USER_REMOVED = 2;
    /*消息发送属性*/
    public static final String MESSAGE_ATTR_EXPRESSION_ID = "em_expression_id";
    /**
     * Attribute keys attached to sent messages to mark expression (emoji) messages.
     */
    public static final String MESSAGE_ATTR_IS_BIG_EXPRESSION = "em_is_big_expression";

    /*红包消息属性*/
    public static final String REDPACKET_ACK = "rp_ack";//发送消息的是否是红包被抢消息
    /**
     * Attribute keys that describe a red-packet message: amount, open state, greeting, sponsor,
     * sender, id and payment number.
     */
    public static final String REDPACKET_AMOUNT = "rp_amount";
    public static final String REDPACKET_OPEN = "rp_open";
    public static final String REDPACKET_GREETING = "rp_greeting";
    public static final String REDPACKET_SPONSOR = "rp_sponsor";
    public static final String REDPACKET_SENDER = "rp_sender";
    public static final String REDPACKET_ID = "rp_id";
    public static final String REDPACKET_PAYNO = "rp_pay_no";

    /**
     * Generic bundle keys for passing data and up to three parameters between screens.
     */
    public static final String DATA = "data";
    public static final String PARAM1 = "param1";
    public static final String PARAM2 = "param2";
    public static final String PARAM3 = "param3";
    public static final String PARAM_ITEMTYPE = "itemtype";
    //会话失效
    public static final String SESSION_EXPIRE = "Session invalid.";

    /**
     * Name of the preference store and the keys saved in it. If a key string is renamed, values
     * saved under the old string are no longer found under the new one.
     */
    public static final class Storage {
        public static final String PREFERENCE_NAME = "jhd_app_storage";
        public static final String KEY_TIMESTAMP = "app_timestamp";
        public static final String KEY_LOGIN_TYPE = "login_type";
        public static final String KEY_TOKEN = "user_token";
        public static final String KEY_IM_TOKEN = "im_token";    //im_token
        public static final String KEY_IM_STATUS = "im_status";    //im_status
        public static final String KEY_ACCOUNT_ID = "user_account_id";
        public static final String KEY_MESSAGE_NOTIFY = "message_notify";
        public static final String KEY_MESSAGE_NOTIFY_VIBRATE = "message_notify_vibrate";
        public static final String KEY_MESSAGE_NOTIFY_SOUND = "message_notify_sound";

        //用户昵称
        public static final String KEY_NICKNAME = "user_nickname";

        //用户角色
        public static final String KEY_ROLE = "user_role";

        //vip等级
        public static final String KEY_VIP_LEVEL = "vip_level";

        //用户头像
        public static final String KEY_AVATAR = "user_avatar";

        //绑定手机
        public static final String KEY_BIND_MOBILE = "bind_mobile";
        //用户手机
        public static final String KEY_PHONE = "phone";
        //用户邀请码
        public static final String KEY_INVITE_CODE = "invite_code";
        //服务号ID
        public static final String KEY_SERVICE_ID = "service_id";
        //服务号昵称
        public static final String KEY_SERVICE_NICKNAME = "service_nickname";
        //服务号头像
        public static final String KEY_SERVICE_AVATAR = "service_avatar";
        //服务器时间
        public static final String KEY_SERVER_TIME = "key_server_time";
        public static final String KEY_COSE_TAB = "cose_tab";
        //过滤器
        public static final String KEY_FILTER_WISH = "filter_wish";
        /**
         * Keys for the saved values of each list filter.
         */
        public static final String KEY_FILTER_AGE = "filter_age";
        public static final String KEY_FILTER_HEIGHT = "filter_height";
        public static final String KEY_FILTER_INDUSTRY = "filter_industry";
        public static final String KEY_FILTER_HELP = "filter_help";
        public static final String KEY_FILTER_DISTRICT = "filter_district";
        public static final String KEY_NOTIFIES = "notifies";
        public static final String KEY_CHAT_ID = "chat_id";
        public static final String KEY_CHAT_NAME = "chat_name";

        /**
         * Key for the flag that says whether the foundation feature is enabled.
         */
        public static final String KEY_FOUNDATION_ENABLE = "foundation_enable";
        //用户登录信息
        public static final String KEY_LOGIN_INFO = "user_login_info";

        public static final String KEY_CONVERSATION = "conversation";
        public static final String KEY_DEVICE_UUID = "device_uuid";
        public static final String KEY_LOCATION = "user_location";
        public static final String KEY_VIDEO_STATUS = "VIDEO_STATUS";
    }

    //相关地址
    public static final String LONGTITUDE = "longitude";
    /**
     * Keys for location fields: longitude, latitude, address and road.
     */
    public static final String LATITUDE = "latitude";
    public static final String ADDRESS = "address";
    public static final String ROAD = "road";
}
