/*
 * Names the tb_userinfo columns for UserInfoDao, which uses these strings as ContentValues keys
 * and in getColumnIndex. Each value must equal the column name created in AppDao.onCreate, or
 * lookups of that column fail.
 */
package com.cyroza.share.base.dao;

public class UserInfoFILED {
    /**
     * Same value as AppDao.FIELD_USERINFO_PROFILEID, the column that user rows are looked up by.
     */
    public static final String FILED_USERPROFILEID = "userProfileID"; // 用户ID
    public static final String FILED_USERNICKNAME = "userNickName"; // 用户名称

    public static final String FILED_USERPFACEIAMGEURL = "userFaceImageUrl"; // 用户头像

    public static final String FILED_USERSEX = "userSex"; // 用户性别
    public static final String FILED_USERMOBILENUM = "userMobileNum"; // 手机号码

    public static final String FILED_USERDESCRIPTION = "userDescription"; // 个人签名

    public static final String FILED_USERSTOREID = "userStoreId"; // 当前所在门店id

    public static final String FILED_USERSTORENAME = "userStoreName"; // 当前所在门店名

    public static final String FILED_USERCREATEDMANAGERID = "userCreatedManagerId"; // 创建人

    public static final String FILED_USERCREATEDTIME = "userCreatedTime"; // 创建时间

    public static final String FILED_USERREFRESHTIME = "userRefreshTime";// 更新时间

}
