/*
 * Serializable BaseResponse whose data field carries the home payload.
 */
package com.cyroza.share.home.bean;

import com.cyroza.gomi.core.response.BaseResponse;

import java.io.Serializable;

public class HomeResponse extends BaseResponse implements Serializable {

    public HomeDataResponse data;

}
