/*
 * Server response for the group list; the same class also serves as a single group, so ResultData
 * holds nested instances. GroupId becomes the conversation id in ChatActivity, and Serializable
 * lets a group travel as an Intent extra.
 */
package com.cyroza.fxbim.domain.response;

import com.cyroza.share.base.response.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * 美聊群组（/Api/SelectGroupList），单个群组也以此类放入Intent
 */
public class IMGroupResponse extends BaseResponse implements Serializable {
	public List<IMGroupResponse> ResultData;
	public String GroupId;
	public int ManagerTotal;
}
