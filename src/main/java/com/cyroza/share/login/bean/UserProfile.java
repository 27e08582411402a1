/*
 * Profile data, mostly public strings, built from a server JSON string by parseUserProfile.
 */
package com.cyroza.share.login.bean;

import android.graphics.Bitmap;

import com.cyroza.share.base.utils.JsonResult;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * UserProfile Bean
 */
public class UserProfile extends BaseData implements Serializable {
  private UserProfile userProfile;
  private static final long serialVersionUID = 1L;

  public String loginName = "";
  public String profileId = "";
  private String gender = "";
  private String birthday = "";
  public String totalPoint = "";
  public String profileCecurityLevel = "";
  public String passwordStrength = "";

  private String itemTitle = "";
  public boolean isStoreUser;

  /**
   * 增加返回等级、积分字段
   */

  public String memberIcon; // 等级图标
  public String gradeName; // 等级名 如 金牌店员

  public String nextGradeName; // 下一等级名

  public String upgradeAmount;// 还需购物金额

  public String storePoints;// 惠花积分明细

  public String isActivated;// 为是否激活：Y 是N 否

  public String isBirthdaySetupFinally;// 是否设置生日 Y 设置 N 未设置

  public String isHaveExpiringGroupCoupon;// 是否有即将过期优惠券

  public String balance;// 余额 如100

  public String points;// 我的积分

  public String virtualAccountStatus;// 购物余额是否可用 不为空可用

  public String balanceAuthorized;// 余额是否已经授权 Y 是 N 否

  public String mobile;// 手机号

  public String activityImage;// 活动图片地址

  public String url;// 跳转地址

  public String content;// 内容

  public String userNikeName;// 用户昵称

  public String nickName;

  public String isSessionExpired;// 登录是否过期:“Y"是,”N“否
  public String failReason;// 失败原因
  public String failCode;// 失败状态码
  public String isSuccess;// 请求是否成功:成功为”Y“
  /**
   * Stored as a boolean; parseUserProfile turns the "Y"/"N" value into true or false.
   */
  public boolean isNeedCaptcha; // 是否需要输入验证码:“Y”是，“N”否

  private Bitmap userPhotoBitmap;

  /**
   * Returns null for null, empty or the literal "FAIL"; otherwise fills only the status fields
   * from JsonResult, writing isSuccess as "Y" or "N", and leaves all other fields at their initial
   * values.
   */
  public static UserProfile parseUserProfile(String res) {
    if (res == null || res.length() == 0 || "FAIL".equals(res)) {
      return null;
    }
    JsonResult jr = new JsonResult(res);

    UserProfile profile = new UserProfile();

    profile.isSessionExpired=jr.getIsSessionExpired();
    profile.failReason = jr.getFailReason();
    profile.failCode = jr.getFailCode();
    profile.isSuccess = jr.isSuccess() ? "Y" : "N";

    JSONObject jso = jr.getJsContent();
    if (jso != null) {
    	// opt gives null when the key is missing, so a missing key, or any value other than the
    	// string "Y", yields false.
    	profile.isNeedCaptcha = "Y".equals(jso.opt("isNeedCaptcha"));	
	}
	
    return profile;
  }
}
