package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * Status code and message only; no ResultData field is declared.
 */
public class UpdateStoreNameResponse extends BaseResponse {

	/*
	 * 修改店铺名称 接口名称 UpdateStoreName
	 * 
	 * 参数说明： (1)StoreIds：店铺Id (2)StoreName：店铺名称
	 * 
	 * 返回码说明：
	 * 
	 * { code:"200", message:"成功" }
	 */

}
