package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * When splitting ResultData, escape the pipe with split("\\|"); a bare "|" is a regex alternation.
 */
public class UpLoadImageResponse extends BaseResponse {
	
	/*
	 * 上传图片
	   接口名称	UploadImage
	   返回参数说明：
	（1）ResultData：返回URL地址，多个以|隔开
	   返回码说明：
	    {
		code:"200",
		message:"成功",
		ResultData:""
			　　    
			}  

	 */
	
	public String ResultData;

}
