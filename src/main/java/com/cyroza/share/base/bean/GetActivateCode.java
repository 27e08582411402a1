/*
 * Carries the outcome of an activation-code request as four string fields with plain getters and
 * setters. None of the fields is initialised, so each getter returns null until it is set.
 */
package com.cyroza.share.base.bean;

/**
 *获取激活码的返回结果
 */
public class GetActivateCode {
    private String failCode;
    private String failReason;
    /**
     * The success flag is kept as text rather than a boolean, so callers compare its string value.
     */
    private String isSuccess;
    private String successReason;
    public String getFailCode() {
        return failCode;
    }
    public String getFailReason() {
        return failReason;
    }
    public String getIsSuccess() {
        return isSuccess;
    }
    public String getSuccessReason() {
        return successReason;
    }
    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }
    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }
    public void setIsSuccess(String isSuccess) {
        this.isSuccess = isSuccess;
    }
    public void setSuccessReason(String successReason) {
        this.successReason = successReason;
    }
    

}
