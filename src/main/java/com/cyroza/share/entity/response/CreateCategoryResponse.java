package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * ResultData is the new category's id, for example 3 in the sample.
 */
public class CreateCategoryResponse extends BaseResponse {

	/*
	 * CategoryId：分类Id
	 * code:"200" message:"成功" ResultData:3  (分类Id)
	 */
	public long ResultData;
}
