/*
 * Store-creation reply whose ResultData carries the new store's id as a long, returned by
 * getResultData unchanged.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class CreateStoreWithUserInfoResponse extends BaseResponse {

	/*
	 * ResultData：返回店铺ID
	 * code:"200" message:"成功" ResultData:3
	 */
	
	
	public long ResultData;

	public long getResultData() {
		return ResultData;
	}
	
}
