/*
 * Reply telling whether a product is already in a store; isResultData returns the parsed boolean
 * as is.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class SelectStoreContainsTopicResponse extends BaseResponse {
	// 参数 productId：商品Id 

	/*
	 * code:"200",
	 *  message:"成功",
	 *  ResultData:true
	 *  
	 * 如果没有传入店铺Id，则判断是否存在于任意店铺
	 */

	public boolean ResultData;

	public boolean isResultData() {
		return ResultData;
	}
}
