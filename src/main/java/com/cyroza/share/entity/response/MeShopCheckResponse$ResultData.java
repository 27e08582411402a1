package com.cyroza.share.entity.response;

import java.util.Date;

/**
 * Package-private class; its fields are public so that the reply's ResultData fills them, and code
 * outside this package cannot read them directly.
 */
class MeShopCheckResponse$ResultData {
	// Keeps a reference to the owning response
	MeShopCheckResponse$ResultData(MeShopCheckResponse response) {
		this.response = response;
	}

	// The reply's parser needs a constructor without arguments
	MeShopCheckResponse$ResultData() {
		this(null);
	}

	final MeShopCheckResponse response;
	public int StoreId;
	public String StoreName;
	public String Description;
	public Date CreatedTime;
	public long CreatedManagerId;

}
