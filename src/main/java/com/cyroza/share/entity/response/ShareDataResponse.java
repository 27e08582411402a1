/*
 * Share details for an item: image address, title, description and link, kept as plain strings.
 */
package com.cyroza.share.entity.response;

public class ShareDataResponse {
	
	/*
	 * 返回参数说明：(1)ShareImgUrl: 分享图片地址 (2)Title：标题 (3)Description：商品描述 (4)ShareLink:分享地址 
	 */
	
	public String ShareImgUrl;
	public String Title;
	public String Description;
	public String ShareLink;

}
