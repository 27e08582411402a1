package com.cyroza.share.entity.response;

/**
 * Same fields as the Choiceness product detail. SkuId and ProductId are declared but missing from
 * the sample.
 */
public class MeShopProductResponse$ResultData$ProductObj {
	

//	 "ProductTitle":"", //商品标题
//	 "ProductImgUrl":"", //商品图片地址
//	 "ProductPrice":"", //商品价格
//	 "ProductPriceFormat":"", //商品价格格式化
//	 "ProductCommission":"", //商品佣金
//	 "ProductCommissionFormat":"", //商品佣金格式化
//	 "ProductWapUrl":"", //商品WAP地址
	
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
