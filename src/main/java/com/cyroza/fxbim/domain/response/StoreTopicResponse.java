/*
 * One page of store topics: a total count and items that each wrap topic data carrying a product
 * image URL.
 */
package com.cyroza.fxbim.domain.response;

import java.util.List;

/**
 * 店铺主题分页
 */
public class StoreTopicResponse {
	public int Total;
	public List<StoreTopicResponse.Data> Data;

	public static class Data {
		public StoreTopicResponse.TopicData TopicData;
	}

	public static class TopicData {
		public String ProductImgUrl;
	}
}
