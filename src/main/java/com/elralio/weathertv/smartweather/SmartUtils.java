/*
 * Computes, as a single static helper, the key carried by weather requests, from the request url
 * and the private key constant.
 */
package com.elralio.weathertv.smartweather;

import android.util.Base64;

import com.elralio.weathertv.Constant;
import com.elralio.weathertv.utils.LogUtils;

import java.net.URLEncoder;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs the weather service's requests.
 */
public class SmartUtils {

	/**
	 * The request key: HMAC-SHA1 of url keyed with the private key, Base64 encoded, then URL
	 * encoded; "" when it can't sign.
	 */
	public static String GetEncryptUrl(String url) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(Constant.SMART_PRIVATE_KEY.getBytes("UTF-8"), "HmacSHA1"));
			byte[] sign = mac.doFinal(url.getBytes("UTF-8"));
			// NO_WRAP keeps the Base64 on one line, and URL encoding turns its +, / and = into
			// percent escapes so the key can go in a query string.
			return URLEncoder.encode(Base64.encodeToString(sign, Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			LogUtils.e(SmartUtils.class, e.toString());
			return "";
		}
	}
}
