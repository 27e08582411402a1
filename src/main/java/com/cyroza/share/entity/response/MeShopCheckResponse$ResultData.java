package com.cyroza.share.entity.response;

import java.util.Date;

/**
 * Package-private class and fields; code outside this package cannot read them directly.
 */
class MeShopCheckResponse$ResultData {
	// Keeps a reference to the owning response
	MeShopCheckResponse$ResultData(MeShopCheckResponse response) {
		this.response = response;
	}

	final MeShopCheckResponse response;
	int StoreId;
	String StoreName;
	String Description;
	Date CreatedTime;
	long CreatedManagerId;

}
