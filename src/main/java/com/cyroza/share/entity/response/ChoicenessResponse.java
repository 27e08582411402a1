/*
 * Reply whose ResultData holds the paged topic list from the server.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.base.response.BaseResponse;

public class ChoicenessResponse extends BaseResponse{
	public ChoicenessResponse$ResultData ResultData;
}
