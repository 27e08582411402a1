/*
 * Serializable holder for the home data lists. Each list stays null unless it is filled, and
 * product99Prom holds ProductPromBean items instead of MainBaseBean.
 */
package com.cyroza.share.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeDataResponse implements Serializable {


    public ArrayList<MainBaseBean> discountProm;
    public ArrayList<MainBaseBean> focusImg;
    public ArrayList<MainBaseBean> promotionImg;
    public ArrayList<ProductPromBean> product99Prom;
    public ArrayList<MainBaseBean> thousandProm;


}
