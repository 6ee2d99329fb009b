/*
 * Holds the event ids that callers pass to AnalyticsUtils.onEvent, each a public static final
 * String, grouped under Javadoc headers by screen or feature; several headers stand alone with no
 * field after them. The values, not the constant names, are what reach the analytics service, so
 * two constants with one value are counted as one event: PROPERTY_EVENT_MAP and
 * PROPERTY_EVENT_REWARD_DETAIL both send click_see_map, and USER_CLICK_CONVERT_EVENT_ID and
 * DUIHUAN_EVENT both send click_exchange. Because they are compile-time constants, the values are
 * copied into calling classes, so a changed value takes effect only once those classes are
 * recompiled.
 */
package com.melrolin.analytics;

/**
 * 各种事件，常量
 */
public class EventType {
    /**
     * 首页事件 tab
     */
    public static final String TAB_HOME_EVENT_ID = "click_home_tab";
    /**
     * 楼盘事件 tab
     */
    public static final String TAB_PROPERTY_EVENT_ID = "click_house_tab";
    /**
     * 客户事件 tab
     */
    public static final String TAB_CUSTOMER_EVENT_ID = "click_customer_tab";
    /**
     * 个人事件 tab
     */
    public static final String TAB_USER_EVENT_ID = "click_my_tab";

    /**
     * 首页 事件
     */
    /**
     * 搜索楼盘/动态
     */
    public static final String HOME_CLICK_PROPERTY_EVENT_ID = "click_house";
    /**
     * 选择城市
     */
    public static final String HOME_CLICK_CITY_EVENT_ID = "click_city";
    /**
     * 报备客户
     */
    public static final String HOME_CLICK_SEND_EVENT_ID = "click_report";
    /**
     * 查看带看 left_customer
     */
    public static final String HOME_CLICK_LOOK_EVENT_ID = "click_bring_list";
    /**
     * 查看 全城动态
     */
    public static final String HOME_CLICK_TREND_EVENT_ID = "click_news";
    /**
     * 发布话题
     */
    public static final String NEW_TOPIC_ENTRY = "new_topic_entry";
    /**
     * 复制话题
     */
    public static final String REVIEW_TOPIC_ENTRY = "review_topic_entry";
    /**
     * 查看广场详情
     */
    public static final String SQUARE_ENTRY = "square_entry";
    /**
     * 查看话题详情
     */
    public static final String TOPIC_DETAIL_ENTRY = "topic_detail_entry";
    /**
     * 话题提交
     */
    public static final String TOPIC_SUBMIT_CLICK = "topic_submit_click";


    /**
     * 登陆事件
     */
    /**
     * 注册/登录按钮
     */
    public static final String LOGIN_CLICK_LOGIN_EVENT_ID = "click_login";
    /**
     * 获取验证码
     */
    public static final String LOGIN_CLICK_CODE_EVENT_ID = "click_password";
    /**
     * 点击注册按钮
     */
    public static final String LOGIN_CLICK_REG_EVENT_ID = "click_register";

    /**
     * 注册事件
     */
    /**
     * 注册按钮
     */
    public static final String REG_CLICK_REG_EVENT_ID = "click_complete_register";
    /**
     * 获取验证码
     */
    public static final String REG_CLICK_CODE_EVENT_ID = "click_code";

    /**
     * 地图选城市事件
     */
    public static final String CITY_SELECT_EVENT_ID = "click_select_city";

    /**
     * 我的事件
     */
    /**
     * 头像事件
     */
    public static final String USER_CLICK_PHOTO_EVENT_ID = "click_photo";
    /**
     * 签到事件
     */
    public static final String USER_CLICK_SIGNIN_EVENT_ID = "click_sign";
    /**
     *  锦鲤事件
     */
    public static final String  USER_CLICK_SHARK_EVENT_ID = "click_shark";
    /**
     * 我的任务事件 buff
     */
    public static final String USER_CLICK_BUFF_EVENT_ID = "click_buff";
    /**
     * 点亮事件
     */
    public static final String USER_CLICK_BUFF_LIGHT_EVENT_ID = "click_light";
    /**
     * 我的业绩事件
     */
    public static final String USER_CLICK_ACHIEVEMENT_EVENT_ID = "click_performance";
    /**
     * 业绩拆分事件
     */
    public static final String USER_CLICK_COMMISSION_EVENT_ID = "click_commission_list";
    /**
     * 邀请人头事件
     */
    public static final String USER_CLICK_INVITE_EVENT_ID = "click_invite";
    /**
     * 消息事件
     */
    public static final String USER_CLICK_MESSAGE_EVENT_ID = "click_message";
    /**
     * 出入账事件
     */
    public static final String USER_CLICK_INOUTCOMING_EVENT_ID = "click_payment_list";
    /**
     * 兑换事件
     */
    public static final String USER_CLICK_CONVERT_EVENT_ID = "click_exchange";
    /**
     * 我的好友
     */
    public static final String USER_FRIEND_EVENT = "click_my_friends";
    /**
     * 成交过的房子
     */
    public static final String USER_STAR_EVENT = "see_collect_house";
    /**
     * 关联管理
     */
    public static final String USER_STORE_EVENT = "click_link_manage";

    /**
     * 我的等级
     */
    public static final String USER_VIP_EVENT = "click_up_members";
    /**
     * 邀请好友
     */
    public static final String USER_INVITE_EVENT = "click_invite_friends";
    /**
     * 我的钱包
     */
    public static final String USER_WALLET_EVENT = "click_my_wallet";
    /**
     * 个人话题
     */
    public static final String USER_TOPIC_ENTRY = "topic_entry";
    /**
     * 设置
     */
    public static final String USER_SETING_EVENT = "click_setting";

    /**
     * 我的话题点赞
     */
    public static final String ZAN_CLICK = "zan_click";

    /**
     * 消息中心事件
     */
    /**
     * 楼圈 动态
     */
    public static final String MESSAGE_TYPE_TREND_EVENT = "click_activity_news";
    /**
     * 系统消息
     */
    public static final String MESSAGE_TYPE_SYSTEM_EVENT = "click_syst_news";
    /**
     * 推送消息
     */
    public static final String MESSAGE_TYPE_PUSH_EVENT = "click_push_news";
    /**
     * 红包红利
     */
    public static final String MESSAGE_TYPE_REWARD_EVENT = "click_reward_news";

    /**
     * 分享好友
     */
    public static final String MESSAGE_SHARE_EVENT_ID = "click_share";

    /**
     * 排行榜事件
     */
    /**
     * 排行榜 城市
     */
    public static final String RANKING_CITY_EVENT = "click_city_list";
    /**
     * 排行榜 店铺
     */
    public static final String RANKING_STORE_EVENT = "click_store_list";

    /**
     * 房源列表 事件
     */
    /**
     * 添加户型 ditu
     */
    public static final String PRODETAIL_CLICK_HOUSE_EVENT_ID = "click_housetype";
    /**
     * Has no Javadoc of its own; it sends click_more_housetype, a separate id from click_housetype
     * above, so the two are counted apart rather than added together.
     */
    public static final String PRODETAIL_CLICK_HOUSE_MORE_EVENT_ID = "click_more_housetype";
    /**
     * 添加活动
     */
    public static final String PRODETAIL_CLICK_ACTIVITY_EVENT_ID = "click_more_news";
    /**
     * 经纪人手机号
     */
    public static final String PRODETAIL_CLICK_CALL_EVENT_ID = "call_manager";
    /**
     * 经济公司佣金规则
     */
    public static final String PRODETAIL_CLICK_COMMISSION_EVENT_ID = "click_commission_rule";

    /**
     * 新增交易事件
     */
    public static final String NEW_DEAL_EVENT_ID = "click_new_deal";

    /**
     * 客户列表
     */
    /**
     * 客户分类 左侧
     */
    public static final String CUSTOMER_CLICK_FILTER_EVENT_ID = "click_filter";
    /**
     * 打电话 left_customer
     */
    public static final String CUSDETAIL_CLICK_CALL_EVENT_ID = "call_customer";
    /**
     * 添加带看意向
     */
    public static final String CUSDETAIL_CLICK_ADD_INTENT_EVENT_ID = "click_report_other";
    /**
     * 修改客户姓名
     */
    public static final String CUSDETAIL_CLICK_EDIT_EVENT_ID = "edit_customer_name";
    /**
     * 点击客户
     */
    public static final String CUSTOMER_CLICK_ITEM_EVENT_ID = "click_customer";
    /**
     * 查看带看列表
     */
    public static final String CUSTOMER_CLICK_LOOK_EVENT_ID = "click_bring";
    /**
     * 通讯录添加客户
     */
    public static final String CONTACTS_CLICK_ADD_EVENT_ID = "click_maibook";
    /**
     * 客户事件
     */
    /**
     * 报备客户
     */
    public static final String CUSTOMER_BAOBEI_EVENT = "click_report_client";
    /**
     * 发起带看
     */
    public static final String CUSTOMER_DAIKAN_EVENT = "click_launch_visit";
    /**
     * 客户跟踪
     */
    public static final String CUSTOMER_GENZONG_EVENT = "click_clients_process";
    /**
     * 查看客户流程
     */
    public static final String CUSTOMER_LICHENG_EVENT = "click_clients_process  ";
    /**
     * 电话
     */
    public static final String CUSTOMER_PHONE_EVENT = "click_phone";
    /**
     * 推荐客户
     */
    public static final String CUSTOMER_RECOMMAND_EVENT = "click_recommend";
    /**
     * 意向楼盘
     */
    public static final String CUSTOMER_INTENT_EVENT = "click_intent_house";
    /**
     * 通讯录
     */
    public static final String CUSTOMER_CONTACR_EVENT = "click_contacts";
    /**
     * 推送客户
     */
    public static final String CUSTOMER_PUSH_EVENT = "click_push_clients";


    /**
     * 楼盘页事件
     */
    /**
     * 楼盘收藏 collection_list_ditu
     */
    public static final String PROPERTY_EVENT_STAR = "click_store_house";
    /**
     * 楼盘查看大图 apartment_ditu
     */
    public static final String PROPERTY_EVENT_PIC_BROSWER = "see_house_picture";
    /**
     * 户型查看大图 active_ditu
     */
    public static final String PROPERTY_EVENT_REWARD_DETAIL = "click_see_map";
    /**
     * 查看楼盘地图 detail_ditu
     */
    public static final String PROPERTY_EVENT_MAP = "click_see_map";
    /**
     * 查看楼盘动态 detail_ditu
     */
    public static final String PROPERTY_EVENT_DYNAMIC = "click_dynamic";
    /**
     * 查看周边地图 detail_ditu
     */
    public static final String PROPERTY_EVENT_SURROUND = "click_surround";
    /**
     * 查看楼盘所有信息 detail_ditu
     */
    public static final String PROPERTY_EVENT_MORE = "click_more_houseinf";
    /**
     * 楼盘详情的 点击楼盘
     */
    public static final String PROPERTY_DETAIL_EVENT_ID = "click_detail_building";
    /**
     * 新增楼盘
     * click_house_new
     */
    public static final String PROPERTY_NEW_EVENT_ID = "click_house_new";

    /**
     * 佣金明细事件
     */
    /**
     * 已返佣金
     */
    public static final String TAB_COMMISSION_CLICK_EVENT_ID = "click_payed_tab";
    /**
     * 待返佣金
     */
    public static final String TAB_UNCOMMISSION_CLICK_EVENT_ID = "click_paying_tab";

    /**
     * 出入账页面事件
     */
    /**
     * 转出
     */
    public static final String TAB_OUTCOMING_CLICK_EVENT_ID = "click_expend_tab";
    /**
     * 转入
     */
    public static final String TAB_INCOMING_CLICK_EVENT_ID = "click_income_tab";

    /**
     * 积分兑换麦子
     */
    public static final String CONVERT_CLICK_GRAIN_EVENT_ID = "exchange_wheat2money";
    /**
     * 水币兑换麦子
     */
    public static final String CONVERT_CLICK_STRAW_EVENT_ID = "exchange_straw2wheat";


    /**
     * 设置事件
     */
    /**
     * 切换登录注册
     */
    public static final String SETTING_LOGIN_EVENT = "click_change_account";
    /**
     * 统计推送开关
     */
    public static final String SETTING_PUSH_EVENT = "click_push_setting";

    /**
     * 转发事件
     */
    /**
     * 微信好友
     */
    public static final String INVITE_WEIXIN_EVENT = "click_chat_friends";
    /**
     * QQ 好友
     */
    public static final String INVITE_QQ_FRIEND_EVENT = "click_qq_friends";
    /**
     * 手机通讯录好友
     */
    public static final String INVITE_CONTACT_EVENT = "click_address_friends";
    /**
     * QQ空间
     */
    public static final String INVITE_QZONE_EVENT = "click_qq_space";
    /**
     * 腾讯微博
     */
    public static final String INVITE_TENGXUN_EVENT = "click_tecent_weibo";
    /**
     * 新浪微博
     */
    public static final String INVITE_SINA_EVENT = "click_sina_weibo";

    /**
     * 最新交易转发
     */
    public static final String LASTEST_DEAL_SHARE_EVENT = "click_deal_Share";
    /**
     * The ids in this latest-deal share group all start with click_deal_, and most end in Share
     * with a capital S; ids are compared as exact strings, so the casing must stay as written for
     * events to land under the same id.
     */
    public static final String LASTEST_DEAL_SHARE_FRIEND_EVENT = "click_deal_friShare";
    /**
     * Sends click_deal_kaixShare; the id is shortened and differs in form from the constant name,
     * so search by value rather than by name when tracing reports.
     */
    public static final String LASTEST_DEAL_SHARE_KAIXIN_EVENT = "click_deal_kaixShare";
    /**
     * The name says MORE but the id says fullShare; reports show only the id,
     * click_deal_fullShare.
     */
    public static final String LASTEST_DEAL_SHARE_MORE_EVENT = "click_deal_fullShare";
    /**
     * The only id in this group without the Share suffix: click_deal_copylink.
     */
    public static final String LASTEST_DEAL_SHARE_COPY_EVENT = "click_deal_copylink";
    /**
     * Sends click_deal_noteShare, following the shared click_deal_ prefix and Share suffix.
     */
    public static final String LASTEST_DEAL_SHARE_NOTE_EVENT = "click_deal_noteShare";
    /**
     * The name says QQZONE while the id uses space, giving click_deal_spaceShare.
     */
    public static final String LASTEST_DEAL_SHARE_QQZONE_EVENT = "click_deal_spaceShare";
    /**
     * Sends click_deal_emailShare.
     */
    public static final String LASTEST_DEAL_SHARE_EMAIL_EVENT = "click_deal_emailShare";
    /**
     * Sends click_deal_sinaShare, a separate id from INVITE_SINA_EVENT, so sharing from the deal
     * page is not counted with invite shares.
     */
    public static final String LASTEST_DEAL_SHARE_SINA_EVENT = "click_deal_sinaShare";
    /**
     * The id is shortened to tenc, giving click_deal_tencShare; the constant name is spelled
     * TENCLUNT and should be used as it stands.
     */
    public static final String LASTEST_DEAL_SHARE_TENCLUNT_EVENT = "click_deal_tencShare";
    /**
     * Sends click_deal_elseShare, a catch-all id kept apart from click_deal_fullShare.
     */
    public static final String LASTEST_DEAL_SHARE_ELSE_EVENT = "click_deal_elseShare";
    /**
     * Sends click_deal_renShare, a shortened form of the name.
     */
    public static final String LASTEST_DEAL_SHARE_RENREN_EVENT = "click_deal_renShare";
    /**
     * The name says WEIXIN while the id says wechat: click_deal_wechatShare. It is distinct from
     * INVITE_WEIXIN_EVENT, which sends click_chat_friends.
     */
    public static final String LASTEST_DEAL_SHARE_WEIXIN_EVENT = "click_deal_wechatShare";

    /**
     * 推送转发
     */
    public static final String PUSH_CUSTOMER_MESSAGE_EVENT = "click_pushclient_Share";
    /**
     * Pairs with PUSH_CUSTOMER_MESSAGE_EVENT above; the SAIDAN variants in this block carry a joy
     * part in their id (pushjoy here, and likewise visitjoy and buyjoy below), which keeps them
     * counted apart from their base events.
     */
    public static final String PUSH_CUS_SAIDAN_MESSAGE_EVENT = "click_pushjoy_Share";
    /**
     * 带看
     */
    public static final String DAIKAN_MESSAGE_EVENT = "click_daikan_Share";

    /**
     * 好友注册
     */
    public static final String FRI_REGISTER_MESSAGE_EVENT = "click_friend_regist_Share_";

    /**
     * 朋友到访
     */
    public static final String DAOFANG_MESSAGE_EVENT = "click_visit_Share";
    /**
     * 朋友到访赛点
     */
    public static final String DAOFANG_SAIDAN_MESSAGE_EVENT = "click_visitjoy_Share";
    /**
     * 朋友认购
     */
    public static final String FRIEND_CHENGJ_MESSAGE_EVENT = "click_friendbuy_Share";
    /**
     * 朋友认购赛点
     */
    public static final String FRI_RENGOU_MESSAGE_EVENT = "click_friendbuyjoy_Share";
    /**
     * 二级
     */
    public static final String ERJI_MESSAGE_EVENT = "click_erji_Share";
    /**
     * 认购
     */
    public static final String RENGOU_MESSAGE_EVENT = "click_buy_Share";
    /**
     * 赛点
     */
    public static final String RENGOU_SAIDAN_MESSAGE_EVENT = "click_buyjoy_Share";
    /**
     * 注册
     */
    public static final String REGISTER_MESSAGE_EVENT = "click_regist_Share_";
    /**
     * 一级
     */
    public static final String YIJI_MESSAGE_EVENT = "click_yiji_Share";

    /**
     * 新闻界面首页 事件
     */
    /**
     * 左侧 首页
     */
    public static final String LEFT_MENU_HOMEPAGE = "click_home_page";
    /**
     * 左侧 签到页
     */
    public static final String LEFT_MENU_SIGNIN = "click_sign_in";
    /**
     * 左侧 排行榜
     */
    public static final String LEFT_MENU_RANKING = "click_ranking";
    /**
     * 排行榜 中的 客户
     */
    public static final String LEFT_MENU_CUSTOMER = "click_news";
    /**
     * 我的空间
     */
    public static final String LEFT_MENU_ZONE = "click_my_space";
    /**
     * 我的资讯
     */
    public static final String LEFT_MENU_NEWS = "click_news";

    /**
     * 最新交易 事件
     */
    public static final String LASTEST_DEAL_EVENT = "click_deal_process";
    /**
     * 点击再次交易
     */
    public static final String USER_DEAL_DETAIL_EVENT = "click_deal_detail";
    /**
     * 点击兑换
     */
    public static final String DUIHUAN_EVENT = "click_exchange";
    /**
     * 查看兑换详情
     */
    public static final String DUIHUAN_DETAIL = "click_exchange_detail";
    /**
     * 申请粉丝勋章
     */
    public static final String APPLY_GOLD_EVENT = "click_apply_medal";
    /**
     * 取消跟人关系
     */
    public static final String ATTACH_CANCEL_EVENT = "click_relieve_link";
    /**
     * 确认跟人关系
     */
    public static final String ATTACH_CONFIRM_EVENT = "click_link";
    /**
     * 截图方式查询跟人
     */
    public static final String ATTACH_COMPANY_EVENT = "click_broke_firm";
    /**
     * 收藏店铺
     */
    public static final String ATTACH_STORE_EVENT = "click_broke_shop";

    /**
     * 提现
     * click_withdraw
     */
    public static final String TIXIAN_EVENT = "click_withdraw";
    /**
     * 添加好友
     * click_add_friends
     */
    public static final String ADD_FRIDND_EVENT = "click_add_friends";
}
