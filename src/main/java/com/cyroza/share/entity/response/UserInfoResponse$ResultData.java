/*
 * User profile data from the reply, including the list of that user's stores.
 */
package com.cyroza.share.entity.response;

import java.util.List;

public class UserInfoResponse$ResultData {
	public String FaceImageUrl;
	public String ManagerId;
	public String Sex;
	public String NickName;
	public List<UserInfoResponse$ResultData$Storeinfo> StoreList;
}
