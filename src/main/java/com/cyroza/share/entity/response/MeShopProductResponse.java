/*
 * Reply for a product check; ResultData says whether the product exists and its details.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class MeShopProductResponse extends BaseResponse {
	/*
		{"code":"200",
		"message":"成功",
		"ResultData":{
				"IsExists":true, //商品是否已经提交
			　　 }
		}
	 */
	
	public MeShopProductResponse$ResultData ResultData;
	
	
}
