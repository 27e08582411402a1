/*
 * Extends MainBaseBean with price, sales count, promotion text and product link, all kept as
 * strings.
 */
package com.cyroza.share.home.bean;

import java.io.Serializable;

public class ProductPromBean extends MainBaseBean implements Serializable {

    public String price;
    public String saleNum;
    public String promText;
    public String productLink;

}
