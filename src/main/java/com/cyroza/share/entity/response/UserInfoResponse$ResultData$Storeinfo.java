/*
 * One store in the user info reply, with all values as strings, plus its share details.
 */
package com.cyroza.share.entity.response;

public class UserInfoResponse$ResultData$Storeinfo {
	
	public String StoreId;
	public String StoreName;
	public String Description;
	public String CreatedTime;
	public String CreatedManagerId;
	public UserInfoResponse$ResultData$Storeinfo$StoreShareInfo ShareInfo;
	
}
