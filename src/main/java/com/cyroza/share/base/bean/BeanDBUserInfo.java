/*
 * Holds one user's profile as eleven string fields whose names match the columns of the
 * tb_userinfo table, so a row can be copied field by field into an instance and back. Every field
 * starts as an empty string, so each getter returns "" until a value is stored. UserInfoDao fills
 * these beans from query rows, keeps one as the current user, and reads the getters when it writes
 * ContentValues.
 */
package com.cyroza.share.base.bean;

public class BeanDBUserInfo {
    //手机号 用户名
    private String userMobileNum = "";
    // 用户头像
    private String userFaceImageUrl = "";
    // 用户id
    private String userProfileID = "";
    // 用户昵称
    private String userNickName = "";
    // 用户性别
    private String userSex = "";
    // 店铺id
    private String userStoreId = "";
    // 店铺名称
    private String userStoreName = "";
    // 用户签名
    private String userDescription = "";
    // 创建人id
    private String userCreatedManagerId = "";
    // 创建时间
    private String userCreatedTime = "";
    // 更新时间
    private String userRefreshTime = "";
    

    /**
     * Leaves all eleven fields at "", including userRefreshTime.
     */
    public BeanDBUserInfo() {

    }

    /**
     * Arguments come in the order mobile number, face image URL, profile ID, nick name, sex, store
     * id, store name, description, created-manager id, created time. UserInfoDao.getUserInfo
     * passes cursor values in exactly this order, so reordering the parameters would swap columns
     * without any error. Refresh time is not a parameter and stays "". A null argument replaces
     * the "" default.
     */
    public BeanDBUserInfo(String mobileNum, String faceImageUrl, String profileID, String nickName, String sex, String storeId, String storeName, String description, String createdManagerId, String createdTime) {
        this.userMobileNum = mobileNum;
        this.userFaceImageUrl = faceImageUrl;
        this.userProfileID = profileID;
        this.userNickName = nickName;
        this.userSex = sex;
        this.userStoreId = storeId;
        this.userStoreName = storeName;
        this.userDescription = description;

        this.userCreatedManagerId = createdManagerId;
        this.userCreatedTime = createdTime;
    }


    /**
     * UserInfoDao passes this value as the row key in each of its setters and compares it in
     * getUserInfo.
     */
    public String getUserCreatedManagerId() {
        return userCreatedManagerId;
    }

    public String getUserCreatedTime() {
        return userCreatedTime;
    }

    public String getUserDescription() {
        return userDescription;
    }

    public String getUserFaceImageUrl() {
        return userFaceImageUrl;
    }

    public String getUserMobileNum() {
        return userMobileNum;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserProfileID() {
        return userProfileID;
    }

   

    /**
     * Returns "" unless setUserRefreshTime was called, since neither constructor sets this field.
     */
    public String getUserRefreshTime() {
        return userRefreshTime;
    }

    public String getUserSex() {
        return userSex;
    }

    public String getUserStoreId() {
        return userStoreId;
    }

    public String getUserStoreName() {
        return userStoreName;
    }


    public void setUserCreatedManagerId(String userCreatedManagerId) {
        this.userCreatedManagerId = userCreatedManagerId;
    }

   

    public void setUserCreatedTime(String userCreatedTime) {
        this.userCreatedTime = userCreatedTime;
    }

    

    public void setUserDescription(String userDescription) {
        this.userDescription = userDescription;
    }

    

    public void setUserFaceImageUrl(String userFaceImageUrl) {
        this.userFaceImageUrl = userFaceImageUrl;
    }

    
    public void setUserMobileNum(String userMobileNum) {
        this.userMobileNum = userMobileNum;
    }

   

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

 
    public void setUserProfileID(String userProfileID) {
        this.userProfileID = userProfileID;
    }

    

    public void setUserRefreshTime(String userRefreshTime) {
        this.userRefreshTime = userRefreshTime;
    }

    
    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    
    public void setUserStoreId(String userStoreId) {
        this.userStoreId = userStoreId;
    }

    
    public void setUserStoreName(String userStoreName) {
        this.userStoreName = userStoreName;
    }

}
