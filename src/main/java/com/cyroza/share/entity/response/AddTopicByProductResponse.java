package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * Declares no fields; only code and message from BaseResponse come back.
 */
public class AddTopicByProductResponse extends BaseResponse {

	/*
	 * 参数说明：(1)ProductId：商品编号 (2)SkuId: sku编号
	 * 
	 * 
	 * 返回参数说明：(1)code:返回码 (2)message：返回说明 无返回数据
	 */

}
