/*
 * Builds every server address from one base: SERVER is read once, when the class is first loaded,
 * from the qlyj.server system property, and falls back to the local port 18080, so the property
 * must be set before any constant here is touched. Each endpoint is BASE_URL plus its name. The
 * class also holds the WeChat app id, the share address, and the preferences file and key that
 * TheUtils.getstatus clears.
 */
package com.velbeno.qlyj.httputils;

/****************************************************************
 * Discription:  接口地址和常量
 ****************************************************************/

public class Constant {
    // 服务器地址: 由系统属性 qlyj.server 设置, 默认为本机
    public static final String SERVER = System.getProperty("qlyj.server", "http://127.0.0.1:18080");
    public static final String BASE_URL = SERVER + "/api/";
    // 七牛图片地址
    public static final String QN_IMG_URL = SERVER + "/qiniu/";

    public static final String userLogin = BASE_URL + "userLogin";
    public static final String order_list = BASE_URL + "order_list";
    public static final String order_show = BASE_URL + "order_show";
    public static final String order_create = BASE_URL + "order_create";
    public static final String delete = BASE_URL + "delete";
    public static final String follow = BASE_URL + "follow";
    public static final String comment = BASE_URL + "comment";
    public static final String commentList = BASE_URL + "commentList";
    public static final String qiniu_token = BASE_URL + "qiniu_token";
    public static final String strategies = BASE_URL + "strategies";
    public static final String myStrategies = BASE_URL + "myStrategies";
    // 攻略详情页 (+ id) 和 收藏攻略
    public static final String strategy_info = BASE_URL + "strategy_info?id=";
    public static final String collect_strategy = BASE_URL + "collect_strategy";

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";
    public static final String SHARE_URL = SERVER + "/share";

    public static final String SHARE_OBJECT_KEY = "user_info";
    public static final String SHARE_FILE_NAME = "qlyj_user";
}
