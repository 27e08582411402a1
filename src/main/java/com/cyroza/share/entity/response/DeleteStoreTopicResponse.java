/*
 * Reply for deleting store topics, adding nothing to BaseResponse.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class DeleteStoreTopicResponse extends BaseResponse {
	
	// 参数 店铺话题Id,多个以|隔开

	/*
	 * { code:"200" message:"成功" }
	 */
}
