package com.cyroza.gomi.core.app;

/**
 * The logged-in user's profile, as the last login or registration gave it.
 */
public class GlobalConfig {

	public static String profileId;
	public static String loginName;
	public static String balance;
	public static String balanceAuthorized;
	public static String points;
	public static String storePoints;
	public static String memberIcon;
	public static String gradeName;
	public static String mobile;
	public static boolean isStoreUser;
	public static String virtualAccountStatus;
	public static String nickName;
	public static String passwordStrength;
	public static String isActivated;
}
