/*
 * String constants, one per remote method name, grouped loosely by prefixes such as user,
 * community, finance, message and device. As interface fields they are implicitly public, static
 * and final. Every importer therefore shares one value, and editing a value changes it for all of
 * them with no compile-time check.
 */
package com.belvono.app.core.http;

public interface URL
{
    /**
     * 验证手机号是否已经被绑定
     */
    String THIRD_BIND_MOBILE_CHECK = "jhd.user.hasBindOpenLogin";
    /**
     * 查询第三账号绑定列表
     */
    String USER_OPEN_LOGIN_LIST = "jhd.user.openLogin.list";
    /**
     * 第三方账号绑定手机
     */
    String USER_BIND_THIRDPARTY = "jhd.user.bind.thirdparty";

    /**
     * 手机号码绑定
     */
    String BIND_MOBILE = "jhd.user.bind.mobile";

    /**
     * 获取心跳Token
     */
    String USER_ACCESS_TOKEN_REFRESH = "jhd.user.accessToken.refresh";
    /**
     * 动态发表
     */
    String UPLOAD_DYNAMIC = "jhd.community.addDynamic";

    /**
     * 动态上传图片
     */
    String UPLOAD_IMAGE = "jhd.community.addPhoto";

    /**
     * 查询动态列表
     */
    String COMMUNITY_QUERY_DYNAMIC = "jhd.community.queryDynamic";

    /**
     * Unlike most community names here, this value has no leading jhd segment.
     */
    String COMMUNITY_MERGE_QUERY = "community.merge.query";
    /**
     * 根据某一个人id查看照片和动态 type: 类型 0-照片 1-动态
     */
    String QUERY_PHOTO = "jhd.community.queryPhoto";

    /**
     * 动态删除
     */
    String COMMUNITY_DEL_DYNAMIC = "jhd.community.delDynamic";

    /**
     * 发送注册验证码
     */
    String SEND_REGISTER_VERIFY_CODE = "jhd.sms.sendVerCode";

    /**
     * 账号密码注册
     */
    String REGISTER = "jhd.user.register";

    /**
     * 密码登录
     */
    String LOGIN = "jhd.user.login";

    /**
     * 密码找回
     */
    String USER_PASSWORD_RESET = "jhd.user.password.find";

    /**
     * 密码修改
     */
    String USER_PASSWORD_UPDATE = "jhd.user.password.update";

    /**
     * 定位经纬度上传
     */
    String LOCATION_POST_POSITION_INFO = "location.postPositionInfo";
    /**
     *  获取配置信息
     */
    String MESSAGE_CONFIG_CONFIG = "message.config.config";
    /**
     * 查询未读消息条数
     */
    String MESSAGE_CONFIG_NOTIFY_CONFIG = "message.config.notifyConfig";

    /**
     * Shares the jhd.community prefix with the photo query and delete names.
     */
    String COMMUNITY_PHOTO_COUNT = "jhd.community.photo.count";

    /**
     * 退出登录
     */
    String USER_LOGOUT = "jhd.user.logout";
    /**
     * 删除照片
     */
    String DELETE_PHOTO = "jhd.community.delPhoto";

    /**
     * The apply names here and further down (check, submit, get, update, delete) all share the
     * user.jhd.userExtends.apply prefix.
     */
    String USER_EXTENDS_APPLY_CHECK = "user.jhd.userExtends.apply.check";

    String USER_CANCELLED = "jhd.user.cancelled";

    /**
     * The notify-message names differ only in their last segment: list, page, and pageWithTime
     * below; deletion uses deleteByCondition.
     */
    String QUERY_NOTIFY = "message.notifyMessage.list";

    String DELETE_NOTIFY = "message.notifyMessage.deleteByCondition";

    String PAGE_QUERY_NOTIFY = "message.notifyMessage.page";

    /**
     * 我的相关
     */
    String FEEDBACK_ADD = "feedback.add";

    String QUERY_MEMBERSHIP_CONFIG = "user.jhd.membershipConfig.get.all";

    String USER_JHD_USEREXTENDS_APPLY = "user.jhd.userExtends.apply";


    String REPORT_ADD = "report.add";

    /**
     * 提交个人审核信息
     */
    String USER_EXTEND_UPDATE = "user.jhd.userExtends.update";

    /**
     * 校验昵称
     */
    String USER_EXTEND_NICKNAME_VALID = "user.jhd.userExtends.nickname.valid";
    /**
     * The simple variant differs only by its trailing .simple segment.
     */
    String USER_EXTEND_GET = "user.jhd.userExtends.get";
    String USER_EXTEND_GET_SIMPLE = "user.jhd.userExtends.get.simple";

    /**
     * Withdraw-account names for add, page and del share the finance.third.account prefix.
     */
    String ADD_WITHDRAW_ACCOUNT = "finance.third.account.add";

    String QUERY_WITHDRAW_ACCOUNT = "finance.third.account.page";

    String DELETE_WITHDRAW_ACCOUNT = "finance.third.account.del";

    /**
     * The four pay-password names share the finance.acccount.pwd prefix, spelled exactly as shown,
     * and QUERY_FINANCE uses the same finance.acccount segment.
     */
    String SET_PAY_PSW = "finance.acccount.pwd.set";

    String MODIFY_PAY_PSW = "finance.acccount.pwd.update";

    String FIND_PAY_PSW = "finance.acccount.pwd.find";

    String VERTIFY_PAY_PSW = "finance.acccount.pwd.verify";

    String FINANCE_PAY_QUERY = "finance.pay.query";

    /**
     * Trade listing and deletion share the finance.trade prefix.
     */
    String FINACE_TRADE_PAGE = "finance.trade.page";

    String DELETE_TRADE = "finance.trade.del";

    String QUERY_FINANCE_CONFIG = "finance.configuration.query";

    String QUERY_FINANCE = "finance.acccount.query";

    String FUND_TOP_UP = "finance.recharge.submit";

    /**
     * 购买会员
     */
    String BUY_MEMBERSHIP = "jhd.user.membership.buy";

    /**
     * Withdraw submission sits under jhd.withdraw, not under the finance prefix of the
     * withdraw-account names.
     */
    String REQUST_WITHDRAW = "jhd.withdraw.submit";

    /**
     * Third-party and balance payment both sit under finance.pay, beside FINANCE_PAY_QUERY.
     */
    String PAY_THIRD_PARTY = "finance.pay.thirdparty";

    String PAY_BALANCE = "finance.pay.balance";

    String COMMUNITY_FAVORITE_FAVORITE = "community.favorite.favorite";

    String COMMUNITY_PRAISE_PRAISE = "community.praise.praise";

    String COMMUNITY_SHARE_QUERY = "community.share.query";

    /**
     * Holds the same value as USER_EXTEND_VIP_GET, so both names give one method string.
     */
    String QUERY_VIP_INFO = "user.jhd.userExtends.vip.get";

    String QUERY_USER_LIST = "user.jhd.userExtends.nick.list";

    String QUERY_APPLY_LIST = "user.jhd.userExtends.apply.get";

    String UPDATE_APPLY = "user.jhd.userExtends.apply.update";

    String DELETE_APPLY = "user.jhd.userExtends.apply.delete";

    String COMMUNITY_ADD_VIDEO = "jhd.community.addVideo";

    String PAGE_QUERY_NOTIFY_WITH_TIME = "message.notifyMessage.pageWithTime";

    /**
     * Red packet names share the jhd.redPackets prefix: provide, consumer and queryIsPay.
     */
    String SEND_REDPACKET = "jhd.redPackets.redPacketsProvide";

    String OPEN_REDPACKET = "jhd.redPackets.redPacketsConsumer";

    String QUERY_REDPACKETS_IS_PAY = "jhd.redPackets.queryIsPay";

    String USER_EXTEND_GET_CLIENT_CONDITION = "user.jhd.userExtends.get.client.condition";

    String USER_EXTEND_BATCH_UPDATE = "user.jhd.userExtends.update.batch";

    String USER_EXTEND_CODE_ENABLE = "user.jhd.userExtends.code.enable";

    String USER_EXTEND_CODE_GET = "user.jhd.userExtends.code.get";

    /**
     * Holds the same value as QUERY_PHOTO, so both constants name one method.
     */
    String COMMUNITY_QUERY_PHOTO = "jhd.community.queryPhoto";

    String QUERY_DICTIONARY_TREE_BY_BATCH = "dictionary.queryDictionaryTreeByTypeBatch";

    String UPLOAD_DEVICE_INFO = "device.saveOrUpdate"; /*设备信息*/

    String QUERY_DEVICE_INFO = "device.queryDeviceInfo"; /*查询设备信息*/

    String USER_EXTEND_VIDEO_ENABLE = "user.jhd.userExtends.video.enable";

    String QUERY_FAVORITE = "jhd.community.queryFavorite";

    String USER_EXTEND_VIP_GET = "user.jhd.userExtends.vip.get";

    String USER_EXTEND_ONLINE_CONFIGURATION = "user.jhd.userExtends.foundation.enable";

    /**
     * The app-version update query sits under the device prefix, beside the device info names
     * above.
     */
    String DEVICE_APP_VERSION_QUERY_UPDATE_VERSION = "device.appVersion.queryUpdateVersion";
}
