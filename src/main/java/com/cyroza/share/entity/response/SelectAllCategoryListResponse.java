package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

import java.util.List;

/**
 * ResultData lists the categories; CategoryListData orders them by Sort, highest first.
 */
public class SelectAllCategoryListResponse extends BaseResponse {
	
	/*
	 * ResultData：返回分类列表
	 * 
	 * code:"200",
		message:"成功",
		ResultData:[
			{
				"CategoryId":"",        //分类Id
				"CategoryImgUrl":"",//分类图片
				"CategoryName":"",    //分类名称
				"TopicTotal":"",        //话题总数
				"CommissionTotal":"",  //佣金总数
				"ShareClickTotal":"",    //分享点击总数
				"Sort":"",//排序
			　　},
			　　{
				……
		　	　 }
	 	]
	 */
	
	public List<SelectAllCategoryListResponse$CategoryListData> ResultData;

	
}
