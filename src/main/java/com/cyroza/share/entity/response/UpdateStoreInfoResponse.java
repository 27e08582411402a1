package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

/**
 * Status code and message only; no ResultData field is declared.
 */
public class UpdateStoreInfoResponse  extends BaseResponse{
	
	
	/*
	 * 修改店铺说明或店铺名称 接口名称	UpdateStoreInfo
	 * 
	 * 参数说明： (1)StoreId：店铺Id (2)StoreName：店铺名称 (3)StoreDes：店铺说明
	 * 
	 * 返回码说明：
	 * 
	 * { ‘code’:‘200’, ‘message’:’成功’ }
	 */
	
	

}
