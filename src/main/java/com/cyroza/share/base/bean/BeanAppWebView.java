package com.cyroza.share.base.bean;

/**
 * A message a web page's bridge hands to the screen: its type and its JSON text.
 */
public class BeanAppWebView {

	private String messageType;
	private String message;

	public String getMessageType() {
		return messageType;
	}

	public void setMessageType(String messageType) {
		this.messageType = messageType;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
