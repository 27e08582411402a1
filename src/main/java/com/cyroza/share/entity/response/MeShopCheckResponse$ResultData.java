package com.cyroza.share.entity.response;

import java.util.Date;

/**
 * Package-private class, so code outside this package cannot read it. Its fields are public, and it
 * has a constructor without arguments, so that the reply's parser fills it from ResultData.
 */
class MeShopCheckResponse$ResultData {
	// Keeps a reference to the owning response
	MeShopCheckResponse$ResultData(MeShopCheckResponse response) {
		this.response = response;
	}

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
