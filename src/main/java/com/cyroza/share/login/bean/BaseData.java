package com.cyroza.share.login.bean;

import java.io.Serializable;

/**
 * 数据Bean的基类
 */
public class BaseData implements Serializable {
}
