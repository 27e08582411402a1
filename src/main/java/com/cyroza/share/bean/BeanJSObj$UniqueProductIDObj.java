package com.cyroza.share.bean;

/**
 * uniqueID 的一项：一项带 ProductId，另一项带 SkuId，或一项两者都带
 */
public class BeanJSObj$UniqueProductIDObj {
	public String ProductId;
	public String SkuId;
}
