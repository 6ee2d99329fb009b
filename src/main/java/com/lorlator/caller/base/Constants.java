/*
 * Holds the app's shared constants as implicitly public static final fields of an interface:
 * login-type codes, server endpoints, payment channel names, response codes and a phone number
 * pattern. Most endpoint URLs are built by concatenating a path onto CALLER_ADDR or MEMBER_ADDR.
 * Because these are compile-time constants, changing a base address changes every URL derived from
 * it.
 */
package com.lorlator.caller.base;

public interface Constants {

    /**
     * 登录/手机注册/第三方登录时的类型判断
     */
    String LOGIN_TYPE_KEY = "login_type";
    // 普通登录
    int LOGIN_TYPE_NORMAL = 0;
    /**
     * The login types are distinct small integers stored under LOGIN_TYPE_KEY, so a new type needs
     * a value not already used in the range 0 to 4.
     */
    int LOGIN_TYPE_UPDATE_HEAD_IMAGE = 1;
    int LOGIN_TYPE_EDIT_ORDER = 2;
    int LOGIN_TYPE_MY_ORDERS = 3;
    int LOGIN_TYPE_SETTING = 4;


    /**
     * 用户服务地址
     */
    String CALLER_ADDR = "https://caller.courier.example";

    /**
     * 会员服务地址
     */
    String MEMBER_ADDR = "https://member.courier.example";

    /**
     * 图片上传地址
     */
    String IMAGE_ADDR = "https://member.courier.example/upload";

    /**
     * 注册验证码地址
     */
    String SMS_CODE_URL = MEMBER_ADDR + "/member/register/sms/code";

    /**
     * 忘记密码验证码地址
     */
    String SMS_CODE_FORGETPWD_URL = MEMBER_ADDR + "/member/forgetPsw/sms/code";

    /**
     * 注册地址
     */
    String REGISTER_URL = MEMBER_ADDR + "/member/register";

    /**
     * 登录地址
     */
    String LOGIN_URL = MEMBER_ADDR + "/member/login";

    /**
     * 忘记密码地址
     */
    String FORGET_PSW_URL = MEMBER_ADDR + "/member/forgetPsw";

    /**
     * 添加订单地址
     */
    String ADD_ORDER_URL = CALLER_ADDR + "/caller/book/order/add";

    /**
     * 编辑订单地址
     */
    String EDIT_ORDER_URL = CALLER_ADDR + "/caller/book/order/edit";

    String PAY_URL = CALLER_ADDR + "/caller/book/pay/create";

    /**
     * 支付宝支付渠道
     */
    String CHANNEL_ALIPAY = "alipay";

    /**
     * 微信支付渠道
     */
    String CHANNEL_WECHAT = "wx";

    /**
     * 银联支付渠道
     */
    String CHANNEL_UPMP = "upmp";

    /**
     * 钱包支付渠道
     */
    String CHANNEL_WALLET = "wallet";


    /**
     * 修改昵称
     */
    String MODIFY_NAME_URL = MEMBER_ADDR + "/member/modifyName";

    /**
     * 获取会员信息
     */
    String GET_MEMBER_INFO = MEMBER_ADDR + "/member/memberInfo";

    /**
     * 修改会员头像
     */
    String AVATAR_URL = MEMBER_ADDR + "/member/avatar";

    /**
     * 常见问题
     */
    String FAQ_API = "http://www.courier.example/courier/question.html";

    /**
     * 用户反馈
     */
    String USER_FEEDBACK_URL = MEMBER_ADDR + "/member/feedback/reply";

    /**
     * 取消订单地址
     */
    String CANCEL_ORDER_URL = CALLER_ADDR + "/caller/book/order/cancel";

    /**
     * 获取会员的订单列表地址
     */
    String GET_MYORDER_LIST_URL = CALLER_ADDR + "/caller/book/order/myOrder";

    /**
     * 获取订单的详细信息
     */
    String GET_ORDER_INFO_URL = CALLER_ADDR + "/caller/book/order/get/";

    /**
     * 获取待编辑订单的信息
     */
    String MODIFY_ORDER = CALLER_ADDR + "/caller/book/order/forEdit/";

    /**
     * 支出历史
     */
    String PAY_OUT_HISTORY_URL = CALLER_ADDR + "/caller/book/order/payOutHistory";

    /**
     * 重置密码地址
     */
    String RESET_PWD_URL = MEMBER_ADDR + "/member/modifyPsw";

    /**
     * 服务费计算地址
     */
    String SERVER_MONEY_URL = CALLER_ADDR + "/caller/book/order/serviceMoney";

    /**
     * 订单服务状态
     */
    String INTENT_ACTION_ORDER_REC = "com.lorlator.caller_intent_action_order_rec_notity";

    /**
     * port
     */
    String PORT = "7000";

    /**
     * publish_ip
     */
    String IP = "203.0.113.10";

    /**
     * 加密密钥
     */
    String KEY = "YOUR_KEY_HERE";

    /**
     * 搜索地址管理页面的类型:1代表发地址,2代表收地址
     */
    String SEARCH_POI_TYPE = "SEARPOITYPE";

    int SEARCH_POI_TYPE_FA = 1;

    int SEARCH_POI_TYPE_SHOU = 2;

    /**
     * CALLER_PORT is a separate port value from PORT, which sits beside IP; both are kept as
     * strings rather than ints.
     */
    String CALLER_PORT = "8000";

    /**
     * Response codes reuse HTTP status numbers: 200 success, 400 bad parameters, 401 failed
     * session, 404 missing resource, 406 signature error and 500 handling failure.
     */
    int SUCCEED_CODE = 200;

    int PARAMS_ERROR_CODE = 400;

    int SESSION_FAILURE_CODE = 401;

    int SIGN_ERROR_CODE = 406;

    int NOT_FIND_SOURCE_CODE = 404;

    int HANDLE_FAIL_CODE = 500;

    /**
     * SharedPreferences.xml名字
     */
    String SharedPreferencesFileName = "caller.xml";

    /**
     * Accepts an optional 86 country prefix, with or without a leading plus, followed by an
     * 11-digit number that starts with 1 and has 3, 4, 5, 7 or 8 as its second digit; for example
     * 13800000000 and +8613800000000 match, but 16800000000 fails on its second digit.
     */
    String PHONE_NUMBER_PATTERN = "^(\\+?86)?(1[34578]\\d{9})$";

    /**
     * 收件时间
     */
    String RECEVIER_TIME_H5 = "http://www.courier.example/courier/tips.html?param=1";

    /**
     * The tip pages share one URL and differ only in the param query value, which runs 1 to 4 in
     * declaration order.
     */
    String COUNT_H5 = "http://www.courier.example/courier/tips.html?param=2";

    /**
     * 物品价格
     */
    String GOODS_PRICE_H5 = "http://www.courier.example/courier/tips.html?param=3";

    /**
     * 服务费
     */
    String SERVICE_FEE_H5 = "http://www.courier.example/courier/tips.html?param=4";

    /**
     * Unlike the order endpoints, runner location is served from MEMBER_ADDR.
     */
    String GET_RUNNER_LOCATION_URL = MEMBER_ADDR + "/member/trace/runnerLoc";

    /**
     * 查询统计
     */
    String GET_STATISTICS_URL = CALLER_ADDR+ "/caller/book/order/getStatistics";

    /**
     * 加价
     */
    String ADD_TIP_URL = CALLER_ADDR + "/caller/book/order/addTip";

}
