package com.cyroza.ecmall.frame.common.edUtils;

/**
 * Stand-in for the decoder of strings the code keeps hidden (the login sign key). It decodes
 * nothing: decrypt hands its argument back unchanged, and the stand-in profile service computes
 * the login sign with that same text.
 */
public class GSecret {

	private static final GSecret instance = new GSecret();

	public static GSecret getInstance() {
		return instance;
	}

	public String decrypt(String text) {
		return text;
	}
}
