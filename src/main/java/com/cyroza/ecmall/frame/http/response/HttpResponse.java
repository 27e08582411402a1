package com.cyroza.ecmall.frame.http.response;

/**
 * A reply: its status code and its text.
 */
public class HttpResponse {

	public int code;
	public String content;
}
