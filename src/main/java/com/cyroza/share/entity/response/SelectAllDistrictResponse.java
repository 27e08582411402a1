package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * Cities are grouped under letter keys such as "A" and "B", as in the sample.
 */
public class SelectAllDistrictResponse extends BaseResponse {
	
	/*
	 * ResultData：返回地区数据
	 * 
	 * code:"200",
	 * message:"成功",
	 * ResultData:{
	 * 		"DistrictCollection":[
	 * 			"A":[
	 * 				{
	 * 					"CityId": "",//城市Id
	 * 					"CityName": "",//城市名称
	 * 				　　},
	 * 				　　{
	 * 					……
	 * 				　 }
	 * 			],
	 * 			"B":[
	 * 				……
	 * 			]
	 * 		]
	 * 　	}
	 */
	
	public SelectAllDistrictResponse$ResultData ResultData;
	
	
}
