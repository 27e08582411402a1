/*
 * Store-creation reply; the new store's int value is read through getResultData.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class CreateStoreResponse extends BaseResponse {

	// 创建店铺 
	int ResultData;

	public int getResultData() {
		return ResultData;
	}

}
