/*
 * Holds a version-update response as strings: full and patch package URLs, release notes, version
 * name, update and force-update switches, and the package MD5.
 */
package com.cyroza.share.update.bean;

import com.cyroza.gomi.core.response.BaseResponse;

import java.io.Serializable;

public class VersonUpdate extends BaseResponse implements Serializable
{
	public String result;//升级状态
	public String upgradeURL;//新版本下载地址
	public String remarks;//新版本说明
	public String versionName;//新版本号，如v2.0.0
	/**
	 * Starts as N and upgradeSwitch as Y until a response sets them.
	 */
	public String diffUpdate = "N";//是否增量升级
	public String diffUrl;//补丁升级包下载地址
	public String upgradeSwitch = "Y";//升级开关Y/N
	public String appMD5;//apk文件的MD5文件
	public String sn;
	public String forceTitle;
	public String forceRemarks;
	public String needForce;


	@Override
	public String toString()
	{
		// Leaves out sn and the three force-update fields.
		return "VersonUpdate{" +
				       "result='" + result + '\'' +
				       ", upgradeURL='" + upgradeURL + '\'' +
				       ", remarks='" + remarks + '\'' +
				       ", versionName='" + versionName + '\'' +
				       ", diffUpdate='" + diffUpdate + '\'' +
				       ", diffUrl='" + diffUrl + '\'' +
				       ", upgradeSwitch='" + upgradeSwitch + '\'' +
				       ", appMD5='" + appMD5 + '\'' +
				       '}';
	}
}
