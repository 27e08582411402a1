/*
 * Reply payload mapping each string key to its list of cities.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.bean.City;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectAllDistrictResponse$ResultData {
	public HashMap<String, ArrayList<City>>  DistrictCollection;
	
}
