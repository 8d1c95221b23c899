/*
 * Tests how requests to the weather service are signed. GetEncryptUrl must give the URL-encoded
 * Base64 HMAC-SHA1 of a URL. initWeatherUrlIndex must build an index_v request whose key signs the
 * URL ending in the full app id, while the URL it sends ends in the short id followed by that key.
 */
package com.elralio.weathertv.smartweather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartUtilsTest {

    /** Expected key computed with: openssl dgst -sha1 -hmac "<SMART_PRIVATE_KEY>" -binary | base64 */
    @Test
    public void keyIsUrlEncodedBase64HmacSha1OfTheUrl() {
        String url = "http://open.weather.com.cn/data/?areaid=101010100&type=forecast_v"
                + "&date=201612160800&appid=YOUR_APP_ID";
        assertEquals("3yQln1RGMd%2FZmRFD1yui3qHe6mI%3D", SmartUtils.GetEncryptUrl(url));
    }

    @Test
    public void requestCarriesShortAppIdAndKeyOfTheFullAppIdUrl() {
        String url = WeatherUtils.initWeatherUrlIndex("101020100");
        String base = url.substring(0, url.indexOf("&appid="));
        // The date is matched only as twelve digits rather than compared with a fixed value.
        assertTrue(base.matches("http://open\\.weather\\.com\\.cn/data/\\?areaid=101020100&type=index_v&date=\\d{12}"));
        assertEquals(base + "&appid=YOUR_APP_ID_SHORT&key="
                + SmartUtils.GetEncryptUrl(base + "&appid=YOUR_APP_ID"), url);
    }
}
