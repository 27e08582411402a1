package com.cyroza.share.entity.response;

/**
 * IsExists stays false unless set. Product carries the fields of the submitted product.
 */
public class MeShopProductResponse$ResultData {
	/*
	 * IsExists:true, //商品是否已经提交
           Product:{
         "ProductTitle":"", //商品标题
         "ProductImgUrl":"", //商品图片地址
         "ProductPrice":"", //商品价格
         "ProductCommission":"", //商品佣金
         "ShareLink":"", //分享链接
         "ProductWapUrl":"", //商品WAP地址
         "SkuId": "", //SKUID
         "ProductId": "" //商品Id
         }
	 */
	
	public boolean IsExists;
	public MeShopProductResponse$ResultData$ProductObj Product;
	
	
}
