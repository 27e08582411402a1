/*
 * A store's id and name plus a page of its topics; EMUserManager copies the id and name from the
 * first store only.
 */
package com.cyroza.fxbim.domain.response;

/**
 * 店铺及其主题分页
 */
public class StoreWithTopicResponse {
	public String StoreId;
	public String StoreName;
	public StoreTopicResponse TopicPaging;
}
