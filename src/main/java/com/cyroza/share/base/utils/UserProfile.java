/*
 * Holds one user's account data as strings and a few booleans, and builds it from a JSON response
 * through parseUserProfile. That method first copies four status values from a JsonResult wrapper,
 * then reads the content object key by key into the setters below, so each field is tied to one
 * JSON key. A second static parser reads a pending-payment order count straight from a plain JSON
 * string. Most string fields stay null until parsing or a setter fills them.
 */
package com.cyroza.share.base.utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserProfile implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * loginName and profileId start as empty strings, unlike the other string fields, which stay
	 * null until a setter or parseUserProfile assigns them.
	 */
	private String loginName = "";
	private String nickName;
	private String points;
	private String balance;
	private String gradeName;
	private String memberIcon;
	private String mobile;
	private String profileId = "";
	/** 存储虚拟账号状态 **/
	private String isSavedPaypassword;
	/**
	 * Set only from the isNeedCaptcha key, and true only when its raw value is the string Y; a
	 * missing key or a JSON boolean true gives false.
	 */
	private boolean isNeedCaptcha ;
	/**
	 * True only when the content object contains a storePoints key, even if its value is empty;
	 * false by default and when content is absent.
	 */
	private boolean isStoreUser;
	private String storePoints;// 导购人员独有，获取积分数
	/**
	 * These four status fields are copied from JsonResult whether or not content is present;
	 * isSuccess holds Y or N rather than a boolean.
	 */
	private String isSessionExpired;
	private String failReason;
	private String failCode;
	private String isSuccess;
	public String getIsHaveExpiringGroupCoupon() {
		return isHaveExpiringGroupCoupon;
	}

	public void setIsHaveExpiringGroupCoupon(String isHaveExpiringGroupCoupon) {
		this.isHaveExpiringGroupCoupon = isHaveExpiringGroupCoupon;
	}



	/**
	 * 虚拟账号状态
	 * */
	private String virtualAccountStatus;

	/**
	 * 虚拟账号状态描述
	 * */
	private String virtualAccountStatusDesc;
	/** 是否有即将过期的优惠券 **/
	private String isHaveExpiringGroupCoupon;


	/** 是否激活 */
	private String isActivated;

	private String nextGradeName;// 下个级别名称

	private String upgradeAmount;// 升级到下个级别所需要的金额
	public String getNextGradeName()
	{
		return nextGradeName;
	}

	public void setNextGradeName(String nextGradeName)
	{
		this.nextGradeName = nextGradeName;
	}

	public String getUpgradeAmount()
	{
		return upgradeAmount;
	}

	public void setUpgradeAmount(String upgradeAmount)
	{
		this.upgradeAmount = upgradeAmount;
	}

	/**
	 * 通过"获取手机用户信息接口"解析出用户的基本资料，包括支付方式的信息 <br> 
	 * 返回null表示响应为空或为"FAIL"
	 *  
	 * @param json
	 * @return
	 */
	public static UserProfile parseUserProfile(String json)
	{
		// Stays null for a null, empty or exactly FAIL response; any other string yields a profile
		// object, even when the content object is missing.
		UserProfile userProfile = null;
		if (json != null && json.length() != 0 && !"FAIL".equals(json))
		{
			JsonResult js = new JsonResult(json);
			userProfile = new UserProfile();
			userProfile.setIsSessionExpired(js.getIsSessionExpired());
			userProfile.setFailReason(js.getFailReason());
			userProfile.setFailCode(js.getFailCode());
			userProfile.setIsSuccess(js.isSuccess() ? "Y" : "N");
			JSONObject jsContent = js.getJsContent();
			// Without a content object the profile carries only the four status fields, every
			// content field keeps its initial value and isStoreUser stays false.
			if(jsContent!=null)
			{

				// optString returns an empty string for a missing key, so each content field
				// becomes empty rather than null when its key is absent.
				userProfile.setPoints(jsContent.optString("points"));


				userProfile.setBalance(jsContent.optString("balance"));
				userProfile.setLoginName(jsContent.optString("loginName"));
				userProfile.setGradeName(jsContent.optString("gradeName"));
				userProfile.setMemberIcon(jsContent.optString("memberIcon"));
				userProfile.setMobile(jsContent.optString("mobile"));
				// The JSON key is profileID with a capital D, unlike the field name.
				userProfile.setProfileId(jsContent.optString("profileID"));
				// Both isSavedPaypassword and virtualAccountStatus are filled from the same
				// virtualAccountStatus key, so they hold equal values after parsing.
				userProfile.setIsSavedPaypassword(jsContent.optString("virtualAccountStatus"));
				userProfile.setVirtualAccountStatus(jsContent.optString("virtualAccountStatus"));
				userProfile.setVirtualAccountStatusDesc(jsContent.optString("virtualAccountStatusDesc")); 

				userProfile.setIsHaveExpiringGroupCoupon(jsContent.optString("isHaveExpiringGroupCoupon"));  


				userProfile.setIsActivated(jsContent.optString("isActivated"));

				// opt returns the raw value, so only a string Y sets the flag; a JSON true, a
				// missing key (null) or any other text leaves it false.
				userProfile.setNeedCaptcha("Y".equals(jsContent.opt("isNeedCaptcha")));
				userProfile.setBalanceAuthorized(jsContent.optString("balanceAuthorized"));

				userProfile.setUpgradeAmount(jsContent.optString("upgradeAmount"));
				userProfile.setNextGradeName(jsContent.optString("nextGradeName"));
				// The nickname is read from the key nikeName, not nickName.
				userProfile.setNickName(jsContent.optString("nikeName"));
				//判断是否导购人员，响应的json就包含了storePoints
				if(jsContent.has("storePoints")){
					userProfile.setStoreUser(true);
					userProfile.setStorePoints(jsContent.optString("storePoints"));
				}else{
					// 响应json 中不包含storePoints字段，说明不是导购人员
					userProfile.setStoreUser(false);
				}

			}
		}
		return userProfile;
	}

	/**
	 * 解析待付款订单数，isSuccess不为"Y"或解析失败时返回0
	 */
	public static int parsePhoneToPayOrderNum(String json)
	{
		// Stays 0 for null or empty input, a success flag other than exact Y, a missing
		// orderCount, or unparsable JSON.
		int orderCount=0;
		if (json != null && json.length() != 0)
		{
			//返回的是普通json
			try {
				// Parsed as a plain JSON object rather than through JsonResult; a malformed string
				// throws JSONException, caught below so the method returns 0.
				JSONObject jsonObj = new JSONObject(json);
				boolean isSuccess = jsonObj.optString("isSuccess").equals("Y");

				if(isSuccess){
					// optInt gives 0 for a missing key and converts a numeric string such as "3"
					// to 3.
					orderCount=jsonObj.optInt("orderCount");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return orderCount;
	}

	public String getBalance()
	{
		return balance;
	}

	public void setBalance(String balance)
	{
		this.balance = balance;
	}

	public String getFailCode()
	{
		return failCode;
	}

	public void setFailCode(String failCode)
	{
		this.failCode = failCode;
	}

	public String getFailReason()
	{
		return failReason;
	}

	public void setFailReason(String failReason)
	{
		this.failReason = failReason;
	}

	public String getIsSuccess()
	{
		return isSuccess;
	}

	public void setIsSuccess(String isSuccess)
	{
		this.isSuccess = isSuccess;
	}

	public String getGradeName()
	{
		return gradeName;
	}

	public void setGradeName(String gradeName)
	{
		this.gradeName = gradeName;
	}

	public String getIsActivated()
	{
		return isActivated;
	}

	public void setIsActivated(String isActivated)
	{
		this.isActivated = isActivated;
	}

	public String getIsSavedPaypassword()
	{
		return isSavedPaypassword;
	}

	public void setIsSavedPaypassword(String isSavedPaypassword)
	{
		this.isSavedPaypassword = isSavedPaypassword;
	}

	public String getIsSessionExpired()
	{
		return isSessionExpired;
	}

	public void setIsSessionExpired(String isSessionExpired)
	{
		this.isSessionExpired = isSessionExpired;
	}

	public String getLoginName()
	{
		return loginName;
	}

	public void setLoginName(String loginName)
	{
		this.loginName = loginName;
	}

	public String getMemberIcon()
	{
		return memberIcon;
	}

	public void setMemberIcon(String memberIcon)
	{
		this.memberIcon = memberIcon;
	}

	public String getMobile()
	{
		return mobile;
	}

	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}

	public String getPoints()
	{
		return points;
	}

	public void setPoints(String points)
	{
		this.points = points;
	}

	public String getProfileId()
	{
		return profileId;
	}

	public void setProfileId(String profileId)
	{
		this.profileId = profileId;
	}

	public boolean isNeedCaptcha()
	{
		return isNeedCaptcha;
	}

	public void setNeedCaptcha(boolean isNeedCaptcha)
	{
		this.isNeedCaptcha = isNeedCaptcha;
	}

	public String getNickName()
	{
		return nickName;
	}

	public void setNickName(String nickName)
	{
		this.nickName = nickName;
	}

	public String getVirtualAccountStatus()
	{
		return virtualAccountStatus;
	}

	public void setVirtualAccountStatus(String virtualAccountStatus)
	{
		this.virtualAccountStatus = virtualAccountStatus;
	}

	public String getVirtualAccountStatusDesc()
	{
		return virtualAccountStatusDesc;
	}

	public void setVirtualAccountStatusDesc(String virtualAccountStatusDesc)
	{
		this.virtualAccountStatusDesc = virtualAccountStatusDesc;
	}

	public String getBalanceAuthorized() {
		return balanceAuthorized;
	}

	public void setBalanceAuthorized(String balanceAuthorized) {
		this.balanceAuthorized = balanceAuthorized;
	}
	/** 是否已授权 */
	private String balanceAuthorized;

	/**
	 * 返回的获取用户信息中是否有storePoints(导购积分)字段，判断是否导购人员
	 * @return
	 */
	public boolean isStoreUser(){
		return isStoreUser;
	}

	public void setStoreUser(boolean isStoreUser){
		this.isStoreUser=isStoreUser;
	}

	/**
	 * 获取导购人员积分
	 * @return
	 */
	public String getStorePoints(){
		return storePoints;
	}

	/**
	 * 设置导购人员积分
	 * @param storePoints
	 */
	public void setStorePoints(String storePoints){
		this.storePoints=storePoints;
	}
}
