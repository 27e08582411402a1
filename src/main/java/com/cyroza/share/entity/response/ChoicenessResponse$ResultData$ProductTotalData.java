package com.cyroza.share.entity.response;

public class ChoicenessResponse$ResultData$ProductTotalData {
	
	/*
	 *   
	 "CreatedTime":"", //创建时间
	 "TopicId":"", //话题ID
	 "IsInStore":false, //是否关联店铺
	 "Type":"", //话题类型
	 "TopicData":{ //此Object在话题类型为1时使用
		"Product":{ 
			 改为ChoicenessResponse$ResultData$ProductTotalData$ProductDetailData 这个类
		}
	  },
	 "ShareInfo":{ 
	    "ShareImgUrl":"", //分享图片地址
		 "Title":"", //标题
		 "Description":"", //描述
		 "ShareLink":"", //分享地址
		}
	 
	 */
	
	public String CreatedTime;
	public String TopicId;
	public boolean IsInStore;
	public String Type;
	/**
	 * Holds the product fields directly rather than a nested Product object. It only carries data
	 * when Type is "1".
	 */
	public ChoicenessResponse$ResultData$ProductTotalData$ProductDetailData TopicData;
	public ChoicenessResponse$ResultData$ProductTotalData$ProductShareInfo ShareInfo;
	
	
	
	
}
