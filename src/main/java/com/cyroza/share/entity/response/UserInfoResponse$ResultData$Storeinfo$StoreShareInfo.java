/*
 * Share details for a store: item id, image, title, description and link.
 */
package com.cyroza.share.entity.response;

public class UserInfoResponse$ResultData$Storeinfo$StoreShareInfo {
	
	public String ItemId;
	public String ShareImgUrl;
	public String Title;
	public String Description;
	public String ShareLink;
	
}
