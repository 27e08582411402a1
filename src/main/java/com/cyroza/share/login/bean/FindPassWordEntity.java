/*
 * Turns a parameter map into the JSON request body, and parses the first-step reply with fastjson
 * into FindPasswordStep1.
 */
package com.cyroza.share.login.bean;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 找回密码的请求和应答：请求体是参数表的JSON，第一步（核对账号）的应答带回账号和重设密码用的token
 */
public class FindPassWordEntity {

    public static String createRequestJson(Map<String, String> params) {
        return JSON.toJSONString(params);
    }

    public static FindPasswordStep1 parseStep1Json(String json) {
        return JSON.parseObject(json, FindPasswordStep1.class);
    }

    /**
     * fastjson fills these fields by matching JSON keys, and keys absent from the reply leave
     * their field null.
     */
    public static class FindPasswordStep1 {
        public String isSuccess;
        public String failReason;
        public String failCode;
        public String loginName;
        public String mobile;
        public String token;
    }
}
