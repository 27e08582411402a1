/*
 * Request task for /Api/SelectAllDistrictCollection, typed to SelectAllDistrictResponse. It sets
 * no parameters and does not override buildParams, so only what the base class adds is sent.
 */
package com.cyroza.share.task;

import android.content.Context;

import com.cyroza.share.base.http.BaseGTask;
import com.cyroza.share.entity.response.SelectAllDistrictResponse;

public class SelectAllDistrictTask extends BaseGTask<SelectAllDistrictResponse>{

    public SelectAllDistrictTask(Context context) {
        super(context);
    }

    @Override
    public Class<SelectAllDistrictResponse> getTClass() {
        return SelectAllDistrictResponse.class;
    }

    @Override
    public String getURL_Suffix() {
        return "/Api/SelectAllDistrictCollection";
    }
}
