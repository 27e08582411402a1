/*
 * Reply for renaming a category, adding nothing to BaseResponse.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class UpdateCategoryNameResponse extends BaseResponse{

	/*
	 * 参数说明:   (1) categoryId: 分类Id             (2) categoryName:分类名称
	 */
	
	
}
