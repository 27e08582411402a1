/*
 * Holds one showcase entry: a name, an integer count and a category id string, all set by the
 * constructor and replaceable through setters.
 */
package com.cyroza.share.bean;

public class BeanShareShopDialogChoose {
	private String showCaseName;
	/**
	 * The count is a plain int with no range check, so any value is stored as given.
	 */
	private int showCaseShopCount;
	private String categoryId;
	public BeanShareShopDialogChoose(String showCaseName, int showCaseShopCount,String categoryId) {
		super();
		this.showCaseName = showCaseName;
		this.showCaseShopCount = showCaseShopCount;
		this.categoryId = categoryId;
	}
	public String getCategoryId() {
		return categoryId;
	}
	public String getShowCaseName() {
		return showCaseName;
	}
	public int getShowCaseShopCount() {
		return showCaseShopCount;
	}
	
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public void setShowCaseName(String showCaseName) {
		this.showCaseName = showCaseName;
	}
	public void setShowCaseShopCount(int showCaseShopCount) {
		this.showCaseShopCount = showCaseShopCount;
	}
	
	

}
