package com.galnelor.melsavia_pro.moldel;

/**
 * Keep every code distinct, since a code must map to one meaning. Only SUCCESS is 0.
 */
public class ServerErrorCode {

    //服务器相关错误
    public static final int Club_member_Newapply = 30007;//加入已有俱乐部，申请中
    public static final int Club_member = 30008;//已经加入已有俱乐部了

    //服务器相关错误
    public static final int UserNoExists = 50012;//用户不存在
    public static final int NoResultsOrResultsTooMany = 50010;//查询无结果或结果过多
    public static final int UnionIDNotFound = 50008;//unionID Not Found
    public static final int RelativeAlreadyExist = 50007;//已经存在此亲友操作
    public static final int InvalidPlatform = 50006;//无效的平台
    public static final int SendPasswordMailFailed = 50005;//发送密码到邮箱失败
    public static final int UserAlreadyExist = 50004;//用户名已经存在
    public static final int PasswordOrUserNameNotMatch = 50003;//用户名和密码不匹配
    public static final int InvalidPhoneNumberformat = 50002;//无效的手机号码
    public static final int invalidloginaccounttype = 50001;//无效的登录账号类型

    //百度相关错误
    public static final int BaiduServiceNotRegister = 10003;//百度服务未注册
    public static final int Server_error = 10001;//服务器错误
    public static final int ServerNoData = 10404;//服务器无数据

    /**
     * 错误码
     */
    public static final int InvalidQueryType = 50009;//InvalidQueryType 无效的查询参数
    //通用状态码
    public static final int NETWORK_FAIL = -10000;//网络访问失败
    public static final int UNKNOW_ERROR = 90000;//未知异常
    public static final int SUCCESS = 0;
    public static final int CLIENT_ERROR = 90001;//客户端错误
    public static final int NETWORK_ERROR = 11000;//网络错误
}
