/*
 * Launch configuration response: the base response plus a config object holding two Y/N flag
 * strings.
 */
package com.cyroza.share.launcher.bean;

import com.cyroza.gomi.core.response.BaseResponse;

import java.io.Serializable;

/**
 * 启动配置
 */
public class LaunchConfigResult extends BaseResponse implements Serializable {

	public Config config;

	public static class Config implements Serializable {
		public String releaseFlag;//正式环境 Y/N
		public String debugFlag;//调试模式 Y/N
	}
}
