package com.cyroza.share.entity.response;

/**
 * Product fields of a type 1 topic. Prices and commissions arrive as strings, with separate Format
 * fields for display.
 */
public class ChoicenessResponse$ResultData$ProductTotalData$ProductDetailData{

	/*
	 "ProductTitle":"", //商品标题
	 "ProductImgUrl":"", //商品图片地址
	 "ProductPrice":"", //商品价格
	 "ProductPriceFormat":"", //商品价格格式化
	 "ProductCommission":"", //商品佣金
	 "ProductCommissionFormat":"", //商品佣金格式化
	 "ProductWapUrl":"", //商品WAP地址
	 "SkuId": "", //SKUID  
	 "ProductId": "" //商品Id
	 */
	
	public String ProductTitle;
	public String ProductImgUrl;
	public String ProductPrice;
	public String ProductPriceFormat;
	public String ProductCommission;
	public String ProductCommissionFormat;
	public String ProductWapUrl;
	public String SkuId;
	public String ProductId;
}
