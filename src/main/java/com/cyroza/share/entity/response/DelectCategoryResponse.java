package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * Code and message only; the server sends ResultData as null.
 */
public class DelectCategoryResponse  extends BaseResponse{

	/*
	 * 参数说明:(1)categoryId: 分类Id
	 * 
	 * 
	 * code:"200" message:"成功" ResultData:null 返回数据为NULL
	 */
}
