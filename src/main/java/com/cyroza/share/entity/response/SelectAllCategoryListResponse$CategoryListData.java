/*
 * Category row that sorts with larger Sort first, with ties broken by larger CategoryId first.
 */
package com.cyroza.share.entity.response;

public class SelectAllCategoryListResponse$CategoryListData implements Comparable<SelectAllCategoryListResponse$CategoryListData> {
	
	public long CategoryId;
	public String CategoryImgUrl;
	public String CategoryName;
	public int TopicTotal;
	public float CommissionTotal;
	public int ShareClickTotal;
	public long Sort;
	
	/**
	 * Example: with this.Sort 3 and data.Sort 5 the result is 2, so this sorts after data; a null
	 * argument compares as equal.
	 */
	@Override
	public int compareTo(SelectAllCategoryListResponse$CategoryListData data) {
		if(data ==null){
			return 0;
		}else{
			if(this.Sort ==data.Sort){
				return (int)(data.CategoryId-this.CategoryId);
			}else{
				return (int)(data.Sort-this.Sort);
			}
		}
	
	}

}
