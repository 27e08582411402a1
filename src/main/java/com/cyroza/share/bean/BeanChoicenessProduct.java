/*
 * Holds one shared product entry: topic and type, product identity, image and page links, raw and
 * formatted price and commission, an in-store flag, creation time and sharing text. It can be
 * built empty and filled through setters, or filled at once by the all-argument constructor. It is
 * Serializable with a fixed version id.
 */
package com.cyroza.share.bean;

import java.io.Serializable;

/**
 * @Description 分享精选商品
 */
public class BeanChoicenessProduct implements Serializable{
	/**
	 * Java serialization compares this fixed id when reading stored objects back, so it must stay
	 * the same for those reads to keep working.
	 */
	public static final long serialVersionUID=1234567L;
	/**
	 * Every string field except SkuId starts empty, so its getter returns an empty string rather
	 * than null until set; SkuId starts null.
	 */
	private String TopicId = "";
	private String Type = "";
	private String ProductId = "";
	private String ProductImgUrl = "";
	private String ProductTitle = "";
	/**
	 * Price and commission each come in a raw form and a separate preformatted form; the class
	 * never derives one from the other, so both must be set.
	 */
	private String ProductPrice = "";
	private String ProductCommission = "";
	private String ProductWapUrl = "";
	private String ProductPriceFormat = "";
	private String ProductCommissionFormat = "";
	/**
	 * IsInStore defaults to false and is read through getIsInStore rather than an is-prefixed
	 * getter.
	 */
	private boolean IsInStore;
	private String CreatedTime = "";
	private String SkuId;
	private String Description = "";
	private String ShareImgUrl = "";
	private String ShareLink = "";
	private String Title = "";

	
	public BeanChoicenessProduct() {
		
	}

	/**
	 * Arguments map one to one in declaration order; passing null here replaces the empty defaults
	 * with null.
	 */
	public BeanChoicenessProduct(String topicId, String type, String productId,
			String productImgUrl, String productTitle, String productPrice,
			String productCommission, String productWapUrl,
			String productPriceFormat, String productCommissionFormat,
			boolean isInStore, String createdTime, String skuId,
			String description, String shareImgUrl, String shareLink,
			String title) {
		super();
		TopicId = topicId;
		Type = type;
		ProductId = productId;
		ProductImgUrl = productImgUrl;
		ProductTitle = productTitle;
		ProductPrice = productPrice;
		ProductCommission = productCommission;
		ProductWapUrl = productWapUrl;
		ProductPriceFormat = productPriceFormat;
		ProductCommissionFormat = productCommissionFormat;
		IsInStore = isInStore;
		CreatedTime = createdTime;
		SkuId = skuId;
		Description = description;
		ShareImgUrl = shareImgUrl;
		ShareLink = shareLink;
		Title = title;
	}

	public String getCreatedTime() {
		return CreatedTime;
	}
	public String getDescription() {
		return Description;
	}
	public boolean getIsInStore() {
		return IsInStore;
	}
	public String getProductCommission() {
		return ProductCommission;
	}
	public String getProductCommissionFormat() {
		return ProductCommissionFormat;
	}
	public String getProductId() {
		return ProductId;
	}
	public String getProductImgUrl() {
		return ProductImgUrl;
	}
	public String getProductPrice() {
		return ProductPrice;
	}
	public String getProductPriceFormat() {
		return ProductPriceFormat;
	}
	public String getProductTitle() {
		return ProductTitle;
	}
	public String getProductWapUrl() {
		return ProductWapUrl;
	}
	public String getShareImgUrl() {
		return ShareImgUrl;
	}
	public String getShareLink() {
		return ShareLink;
	}
	public String getSkuId() {
		return SkuId;
	}
	public String getTitle() {
		return Title;
	}
	public String getTopicId() {
		return TopicId;
	}
	public String getType() {
		return Type;
	}
	public void setCreatedTime(String createdTime) {
		CreatedTime = createdTime;
	}
	public void setDescription(String description) {
		Description = description;
	}
	public void setIsInStore(boolean isInStore) {
		IsInStore = isInStore;
	}
	public void setProductCommission(String productCommission) {
		ProductCommission = productCommission;
	}
	public void setProductCommissionFormat(String productCommissionFormat) {
		ProductCommissionFormat = productCommissionFormat;
	}
	public void setProductId(String productId) {
		ProductId = productId;
	}
	public void setProductImgUrl(String productImgUrl) {
		ProductImgUrl = productImgUrl;
	}
	public void setProductPrice(String productPrice) {
		ProductPrice = productPrice;
	}
	public void setProductPriceFormat(String productPriceFormat) {
		ProductPriceFormat = productPriceFormat;
	}
	public void setProductTitle(String productTitle) {
		ProductTitle = productTitle;
	}
	public void setProductWapUrl(String productWapUrl) {
		ProductWapUrl = productWapUrl;
	}
	public void setShareImgUrl(String shareImgUrl) {
		ShareImgUrl = shareImgUrl;
	}
	public void setShareLink(String shareLink) {
		ShareLink = shareLink;
	}
	public void setSkuId(String skuId) {
		SkuId = skuId;
	}
	public void setTitle(String title) {
		Title = title;
	}
	public void setTopicId(String topicId) {
		TopicId = topicId;
	}
	public void setType(String type) {
		Type = type;
	}
	

}
