/*
 * Store-check reply; getStoreID returns the store id, or 0 when resultData was not filled.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class MeShopCheckResponse extends BaseResponse {
	public MeShopCheckResponse$ResultData resultData;

	public int getStoreID() {
		if (resultData != null) {
			return resultData.StoreId;
		} else {
			return 0;
		}

	}

}
