/*
 * Holds shared constants: JSON field names, session keys, header names and endpoint URLs. Every
 * URL is built once, when the class is first used, from Method.decryptIt(BuildConfig.API) plus
 * "api/v1/" and a path. Changing the server base therefore only touches BuildConfig.API. An
 * exception thrown by decryptIt would surface on that first access as an
 * ExceptionInInitializerError. The offers arrays are parallel and must stay aligned.
 */
package com.app.frogreward;

public class Constant_Api {

    public static final String PHONE = "phone";
    public static final String NAME = "name";
    public static final String MESSAGE = "message";
    public static final String TOKEN = "token";
    public static final String EMAIL = "email";
    public static final String USER_ID = "cust_id";
    public static final String REFFERAL_ID = "refferal_id";
    public static final String LOGIN_RESPONSE = "response";
    /**
     * The base ends in "/", so paths are appended without a leading slash.
     */
    public static final String API = Method.decryptIt(BuildConfig.API) + "api/v1/";
    public static final String IMAGES = Method.decryptIt(BuildConfig.API) + "storage/images/";
    /**
     * Unlike IMAGES, this is a relative path and does not include the server base.
     */
    public static final String LOAD_IMAGES = "/images/";
    public static final String PASSWORD = "password";
    public static final String BALANCE = "balance";
    public static final String AMOUNT = "amount";
    public static final String REMARKS = "remarks";
    /**
     * Some endpoint paths end in "/" and others do not. When appending an id or segment, check the
     * constant you start from.
     */
    public static final String HISTORY = API + "history/";
    public static final String REWARD_HISTORY = API+"rewards/";
    public static final String USER_COIN = API + "user_coin/";
    public static final String REWARDS = API + "rewards";
    public static final String WEB = API + "web/";
    public static final String VIDEOS = API + "video/";
    public static final String ABOUT = API + "about/";
    public static final String CHECK_SPIN = API + "checkspin/";
    public static final String SPIN = API + "spin";
    public static final String APPS = API + "apps/";
    public static final String CREDIT_WEB = API + "cr_web/";
    public static final String CREDIT_VIDEO = API+"cr_video/";
    public static final String CREDIT_SPIN = API+"cr_spin/";
    public static final String CREDIT_DAILY = API+"cr_daily/";
    public static final String CREDIT_APP = API+"cr_app/";
    public static final String REDEEM = API + "reward-request";
    public static final String CHECK = API+"check";
    public static final String RESET_PASSWORD = API +"reset-password";
    public static final String VERIFY_OTP = API +"verify-otp";
    public static final String UPDATE_PASSWORD = API+"update_password";


    /**
     * Sent as the request content type, e.g. by AboutusActivity.
     */
    public static final String CONTENT_TYPE = "application/json";
    public static final String Authorization = "Authorization";
    /**
     * Both prefixes end in a space so a token can be appended directly, e.g. "Bearer " + token.
     */
    public static final String AUTH = "Bearer ";
    public static final String OLDTOKEN = "Basic ";
    /**
     * Same header name as Authorization; either constant can be used.
     */
    public static final String MYTOKEN = "Authorization";
    public static final boolean IS_LOGIN = true;
    /**
     * RESPONSE is the "success" key, while LOGIN_RESPONSE is the separate "response" key. ERROR
     * and MESSAGE are both "message".
     */
    public static final String RESPONSE = "success";
    public static final String ERROR = "message";
    public static final String DATA = "data";
    public static final String STATUS = "status";
    public static final String SHOW = "show";
    public static final String HIDE = "hide";
    public static final String CLOSE = "close";
    public static final String RESTART = "restart";
    public static final String SIGNUP = "signup";
    public static final String Login = "login";
    public static final String MY_DEVICE = "WkdWMmFXTmxYMmxr";


    /**
     * The split literal joins to "Spin & Win".
     */
    public static String[] offers_title = {"Daily Checkin", "Spin" +
            " & Win", "Visit & Earn", "VideoWall", "Task", "Rewards"};
    /**
     * Index i of offers_title, type and offers_background describes one offer. For example, index
     * 1 is "Spin & Win", "spin" and R.drawable.back_spin. Adding, removing or reordering an offer
     * means changing all three arrays the same way.
     */
    public static String[] type = {"daily_checkin", "spin",
            "visit", "video","app", "reward"};
    public static int[] offers_background = {R.drawable.background_daily, R.drawable.back_spin,
            R.drawable.background_web, R.drawable.background_video,R.drawable.background_task, R.drawable.background_reward};

    /**
     * Keys of the about response. AboutusActivity reads ABOUT_INFO, ABOUT_WEBSITE, ABOUT_EMAIL and
     * ABOUT_PHONE, plus a literal "app_author".
     */
    public static final String ABOUT_INFO = "app_description";
    public static final String ABOUT_VERSION = "app_version";
    public static final String ABOUT_COMPANY = "app_developed";
    public static final String ABOUT_WEBSITE = "app_website";
    public static final String ABOUT_EMAIL = "app_email";
    public static final String ABOUT_PHONE= "app_contact";

    /**
     * Each value equals an entry of the type array, so an offer's type can be compared against
     * these.
     */
    public static final String TYPE_REWARD = "reward";
    public static final String TYPE_SPIN = "spin";
    public static final String TYPE_VIDEO = "video";
    public static final String TYPE_VISIT = "visit";
    public static final String TYPE_TASK = "app";
    public static final String TYPE_DAILY = "daily_checkin";

}
