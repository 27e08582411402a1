/*
 * Base for HTTP tasks aimed at AppURI.BASE_URL. A subclass supplies only the path suffix, callers
 * collect extra fields with addParam, and connect_get or connect_post check connectivity before
 * handing the task to GHttp. When the request parameters are built, getParams adds a "sign" field
 * that getSign computes from the suffix, the collected fields and AppConfig.CLIENT_SIGNATUREKEY,
 * then copies the collected fields in. Fields must therefore be added before getParams runs, or
 * they are neither signed nor sent.
 */
package com.cyroza.share.base.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.cyroza.Common.b.d;
import com.cyroza.Common.c.a;
import com.cyroza.Common.c.h;
import com.cyroza.Common.http.GHttp;
import com.cyroza.Common.http.GTask;
import com.cyroza.share.base.app.AppConfig;
import com.cyroza.share.base.app.AppURI;
import com.cyroza.share.base.view.CustomToast;
import com.loopj.android.http.RequestParams;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public abstract class BaseGTask<T> extends GTask<T> {

	protected final static String TAG = BaseGTask.class.getSimpleName();
	/**
	 * Extra request fields shared by getSign and getParams; adding a name again replaces its
	 * earlier value.
	 */
	private HashMap<String, Object> mapParams = new HashMap<String, Object>();
	private Context mContext;
	public BaseGTask(Context context) {
		super(context);
		mContext=context;
		// Turns on the inherited mShowError and mShowProgress flags for every subclass; a subclass
		// can reset them after calling this constructor.
		mShowError =true;
		mShowProgress = true;
	}

	@Override
	public void onPost(boolean success, T result,String failMessage) {
		super.onPost(success, result,failMessage);
	}

	@Override
	protected void buildParams(RequestParams params) {
		
	}

	/**
	 * <p>
	 * <设置url连接>
	 * </p>
	 * 
	 */
	@Override
	public String getURL() { 
		// The suffix is both the path appended here and the text getSign signs, so changing it
		// also changes the signature.
		return AppURI.BASE_URL + getURL_Suffix();
	}
	
	/**
	 * <p>
	 * <children must give >
	 * </p>
	 */
	public abstract String getURL_Suffix();

	/**
	 * <p>
	 * <设置提供校验参数>
	 * </p>
	 */
	public void addParam(String name, Object value) {
		mapParams.put(name, value);
	}

	public void addParam(Map<String, Object> maps) {
		mapParams.putAll(maps);
	}

	/**
	 * <p>
	 * <检查网络是否可用>
	 * </p>
	 */
	private boolean checkConnectStatus(Context mContext) {
		boolean bypass = true;
		// When h.isNetworkConnected reports false, the toast is shown and false is returned, so
		// connect_get and connect_post send nothing.
		if (!h.isNetworkConnected(mContext)) {
			// 显示网络连接异常
			showCantConnectInfo(mContext);
			bypass=false;
		}
		return bypass;
	}

	/**
	 * <p>
	 * <显示网络出错提示>
	 * </p>
	 */
	protected void showCantConnectInfo(Context mContext) {
		// Protected so a subclass can replace the no-network toast.
		CustomToast.showCustomToast(mContext, "请检查网络", false, null, Toast.LENGTH_SHORT);
	}

	public void connect_get(Context mContext) {
		if (checkConnectStatus(mContext)) {
			GHttp.getHttp(mContext).get(mContext, this);
		}
	}

	public void connect_post(Context mContext) {
		if (checkConnectStatus(mContext)) {
			GHttp.getHttp(mContext).post(mContext, this);
		}

	}
	
	@Override
	public RequestParams getParams() {
		RequestParams mRequestParams = super.getParams();
		a.i(TAG, "URL:" + getURL_Suffix());
		// getSign returns null when the suffix or key is empty, and then no "sign" field is added.
		String sign = getSign(getURL_Suffix(), AppConfig.CLIENT_SIGNATUREKEY);
		if (!TextUtils.isEmpty(sign)) {
			mRequestParams.put("sign", sign);
		}
		
		// Copied after signing; whatever super.getParams() already held is sent but is not covered
		// by getSign.
		if (!mapParams.isEmpty()) {
			Iterator iterator = mapParams.entrySet().iterator();
			while (iterator.hasNext()) {
				Entry<String, Object> entry = (Entry) iterator.next();
				mRequestParams.put(entry.getKey(), entry.getValue());
			}
		}
		a.i(TAG, "params:" + mRequestParams.toString());
		return mRequestParams;
	}

	final String getSign(String URL, String signatureKey) {
		String sign_before = null;
		String result = null;
		if (!TextUtils.isEmpty(URL) && !TextUtils.isEmpty(signatureKey) && mapParams != null) {
			// Example: suffix "user/login" becomes "userlogin" before lowercasing.
			URL = URL.replaceAll("/", "");
			URL = URL.replaceAll("//", "");
			sign_before = URL.toLowerCase();
			if (mapParams.isEmpty()) {
				result = d.md5(sign_before + signatureKey, "utf-8");
			} else {
				// Example: mapParams {B=2, a=1} sorts to a, B and gives "a=1&b=2"; keys are
				// lowercased but values are appended unchanged (a null value appends "null"), and
				// "&" goes only between pairs. With suffix "user/login" the text passed to d.md5
				// is "userlogina=1&b=2" followed by the key.
				String[] keys = mapParams.keySet().toArray(new String[mapParams.keySet().size()]);
				// Sorting makes the signature independent of the HashMap's iteration order.
				Arrays.sort(keys, String.CASE_INSENSITIVE_ORDER);
				StringBuffer sb = new StringBuffer();
				int i = 0;
				for (String key : keys) {
					sb.append(key.toLowerCase()).append("=").append(mapParams.get(key));
					if (i < keys.length - 1) {
						sb.append("&");
					}
					i++;
				}
				sign_before = sign_before + sb.toString();
				a.i(TAG, "md5 before >>>" + sign_before);
				result = d.md5(sign_before + signatureKey, "utf-8");
			}
		}
		return result;
	}

}
