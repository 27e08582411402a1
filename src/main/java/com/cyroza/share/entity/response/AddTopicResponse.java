package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * No fields of its own; the reply carries only code and message.
 */
public class AddTopicResponse extends BaseResponse {

	// 参数 (1)title：标题 (2)productId：商品编号 (3)productUrl：商品连接URL (4)imgUrls：图片URL地址，多个以|隔开

	/*
	 * { code:"200" message:"成功" }
	 */
}
