package com.cyroza.share.entity.response;

/**
 * Same four fields as ShareDataResponse, nested inside one topic entry.
 */
public class ChoicenessResponse$ResultData$ProductTotalData$ProductShareInfo {
	
	/*
	 *  
	 "ShareImgUrl":"", //分享图片地址
	 "Title":"", //标题
	 "Description":"", //描述
	 "ShareLink":"", //分享地址
	 */
	public String ShareImgUrl;
	public String Title;
	public String Description;
	public String ShareLink;
	

}
