/*
 * Holds city lists keyed by string, starting with an empty map.
 */
package com.cyroza.share.entity.response;

import com.cyroza.share.bean.City;

import java.util.ArrayList;
import java.util.HashMap;

public class SelectAllDistrictResponse$DistrictCollection {
	
	public HashMap<String, ArrayList<City>>  citylist = new HashMap<>();
    
}
