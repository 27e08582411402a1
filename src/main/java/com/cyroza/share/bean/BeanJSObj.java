/*
 * Plain holder: three public lists, one per JSON key, each null until assigned.
 */
package com.cyroza.share.bean;

import java.util.List;

/**
 * 网页通过 bridge.send 传来的 JSON：标题栏控件、页面深度、当前商品（uniqueID[0].ProductId，末项的 SkuId；只有一项时两者同在该项）
 */
public class BeanJSObj {
	public List<BeanJSObj$BeanWebviewWidgetObj> docObject;
	public List<BeanJSObj$PageDepth> pageDepth;
	public List<BeanJSObj$UniqueProductIDObj> uniqueID;
}
