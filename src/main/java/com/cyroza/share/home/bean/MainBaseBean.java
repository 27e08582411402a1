/*
 * Holds one home floor item as public fields; FloorFragment requires its items to be this type.
 */
package com.cyroza.share.home.bean;

import java.io.Serializable;

/**
 * 首页楼层的一项：标题、图片、链接
 */
public class MainBaseBean implements Serializable {

    public String title;
    public String imageUrl;
    public String link;

}
