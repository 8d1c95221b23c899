/*
 * Builds request URLs for a weather data service, turns the JSON it returns into app beans, and
 * maps the service's numeric weather, wind-direction and wind-speed codes to Chinese labels and
 * drawable resources. The forecast and index URLs come from initWeatherUrl, which signs a
 * timestamped query through SmartUtils before returning it. The current-conditions URL is a plain
 * path built from the area id. Each parser reads one response shape: forecast days under f.f1,
 * index entries under i, and current conditions under weatherinfo. The image lookups consult
 * isDayOrNight, so the same code can give a different drawable depending on the device clock at
 * call time. All members are static and share no state.
 */
package com.elralio.weathertv.smartweather;

import android.text.TextUtils;

import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.CurrentWInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.bean.IndexBean;
import com.elralio.weathertv.utils.FormatUtils;
import com.elralio.weathertv.utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holder of static helpers only; no method reads or writes instance or static fields, so calls
 * need no setup and have no required order.
 */
public class WeatherUtils {

    /**
     * Returns a signed URL, or an empty string when SmartUtils.GetEncryptUrl yields an empty key,
     * so callers must check for empty before requesting. The date parameter is the current time to
     * the minute in yyyyMMddHHmm form, so two calls within the same minute start from the same
     * base query and a call one minute later starts from a different one.
     */
    public static String initWeatherUrl(String areaid, String type) {
        String url =
                "http://open.weather.com.cn/data/?areaid=" + areaid + "&type=" + type + "&date=" + FormatUtils.formatDate
                        (System.currentTimeMillis(), "yyyyMMddHHmm");
        // The string handed to GetEncryptUrl carries one appid value, while the returned URL
        // carries a second appid value followed by an empty key parameter, so the signed text and
        // the sent text differ in appid and the key is only appended at the very end.
        String urlAppid = url + "&appid=" + "YOUR_APP_ID";
        String urlAppidSix = url + "&appid=" + "YOUR_APP_ID_SHORT" + "&key=";
        String key = SmartUtils.GetEncryptUrl(urlAppid);
        // An empty key counts as failure, and in that case the unsigned query is not returned
        // either; the caller gets nothing usable.
        if (key.equals("")) {
            return "";
        }
        // Logs the base query, which has neither the appid nor the key attached.
        LogUtils.e(WeatherUtils.class, url);

        return urlAppidSix + key;
    }

    /**
     * Forecast query with type forecast_v; it shares the signing path and the empty-string failure
     * case of initWeatherUrl.
     */
    public static String initWeatherUrlForecast(String areaid) {
        return initWeatherUrl(areaid, "forecast_v");
    }

    /**
     * Same signing path as the forecast URL, differing only in the type parameter index_v.
     */
    public static String initWeatherUrlIndex(String areaid) {
        return initWeatherUrl(areaid, "index_v");
    }

    /**
     * Unlike the two signed builders, this adds no date, appid or key, so it never returns an
     * empty string and cannot fail from signing; the area id is placed into the path unchanged.
     */
    public static String initWeatherUrlCurrent(String areaid) {
        LogUtils.e(WeatherUtils.class, "http://www.weather.com.cn/data/sk/" + areaid + ".html");
        return "http://www.weather.com.cn/data/sk/" + areaid + ".html";
    }

    /**
     * Returns one DetailWeather per element of f.f1, in array order. On a JSONException it returns
     * the days completed so far: if day 2 lacks fe, days 0 and 1 are kept and the rest dropped.
     * Malformed JSON or a missing f or f1 gives an empty list, so the result is not null when the
     * method returns normally.
     */
    public static ArrayList<DetailWeather> parseJsonWeatherForecast(String json) {
        ArrayList<DetailWeather> weathers = new ArrayList<DetailWeather>();
        try {
            JSONObject root = new JSONObject(json);
            JSONObject forecast = root.getJSONObject("f");
            JSONArray days = forecast.getJSONArray("f1");
            // The != test behaves like < because i starts at 0 and steps by one, so every index up
            // to length minus one is visited once.
            for (int i = 0; i != days.length(); ++i) {
                JSONObject day = days.getJSONObject(i);
                DetailWeather detailWeather = new DetailWeather();
                // Values are stored as raw strings; getWeatherName, getWindDirectionName and
                // getWindSpeedName take ints, so a caller that wants labels or drawables must
                // parse these fields first.
                detailWeather.setWeatherDay(day.getString("fa"));
                detailWeather.setWeatherNight(day.getString("fb"));
                detailWeather.setTempDay(day.getString("fc"));
                detailWeather.setTempNight(day.getString("fd"));
                detailWeather.setWindDay(day.getString("fe"));
                detailWeather.setWindNight(day.getString("ff"));
                detailWeather.setWindSpeedDay(day.getString("fg"));
                detailWeather.setWindSpeedNight(day.getString("fh"));
                detailWeather.setSunTime(day.getString("fi"));
                // Only a day whose nine getString calls all succeeded reaches the list; a day that
                // throws midway is dropped along with its partly set fields.
                weathers.add(detailWeather);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weathers;
    }

    /**
     * Returns the first forecast day's weather code as an int, preferring the day value fa and
     * falling back to the night value fb only when fa is empty. For example fa "" with fb "7"
     * gives 7, and fa "1" with fb "7" gives 1. Null or empty input, malformed JSON, a missing key
     * or an empty f1 array return 0, which is also the first code getWeatherName maps, so a caller
     * cannot tell missing data from code 0.
     */
    public static int parseCacheJsonWeatherForecast(String json) {
        int weatherType = 0;
        // The emptiness check avoids building a JSONObject from null or an empty string and
        // returns 0 directly.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONObject root = new JSONObject(json);
                JSONObject forecast = root.getJSONObject("f");
                JSONArray days = forecast.getJSONArray("f1");
                // Only index 0 is read; an empty f1 array makes getJSONObject(0) throw
                // JSONException, which leaves weatherType at 0.
                JSONObject day = days.getJSONObject(0);
                String weatherDay = day.getString("fa");
                String weatherNight = day.getString("fb");
                // If fa is empty and fb is empty too, or the chosen value is not a number,
                // Integer.parseInt throws NumberFormatException; that is not a JSONException, so
                // it is not caught here and reaches the caller.
                if (TextUtils.isEmpty(weatherDay)) {
                    weatherType = Integer.parseInt(weatherNight);
                } else {
                    weatherType = Integer.parseInt(weatherDay);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return weatherType;
    }

    /**
     * Returns one IndexBean per element of the top-level array i, reading i2 as the name, i4 as
     * the level and i5 as the description. As with the forecast parser, a JSONException returns
     * the entries completed before it, and bad JSON or a missing i array gives an empty list
     * rather than null.
     */
    public static ArrayList<IndexBean> parseJsonWeatherIndex(String json) {
        ArrayList<IndexBean> weathers = new ArrayList<IndexBean>();
        try {
            // The root must be a JSON object holding the array; a bare array at the root throws
            // JSONException and yields an empty list.
            JSONObject root = new JSONObject(json);
            JSONArray indexes = root.getJSONArray("i");
            for (int i = 0; i != indexes.length(); ++i) {
                IndexBean indexBean = new IndexBean();
                JSONObject index = indexes.getJSONObject(i);
                indexBean.setIndexName(index.getString("i2"));
                indexBean.setIndexLevel(index.getString("i4"));
                indexBean.setIndexDescription(index.getString("i5"));
                weathers.add(indexBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return weathers;
    }

    /**
     * Returns a filled CurrentWInfo from the weatherinfo object, or null when the JSON is
     * malformed or any of the listed keys is missing, so callers must null-check; this differs
     * from the list parsers, which return empty lists. All fields except cityId and updateTime are
     * kept as the raw strings from the response.
     */
    public static CurrentWInfo parseJsonWeatherCurrent(String json) {
        CurrentWInfo currentWInfo = new CurrentWInfo();
        try {
            JSONObject root = new JSONObject(json);
            JSONObject weatherInfo = root.getJSONObject("weatherinfo");
            currentWInfo.setCity(weatherInfo.getString("city"));
            // cityid arrives as a string and is parsed to int; a non-numeric value throws
            // NumberFormatException, which the JSONException handler below does not catch.
            currentWInfo.setCityId(Integer.parseInt(weatherInfo.getString("cityid")));
            currentWInfo.setTemp(weatherInfo.getString("temp"));
            currentWInfo.setWD(weatherInfo.getString("WD"));
            currentWInfo.setWS(weatherInfo.getString("WS"));
            currentWInfo.setSD(weatherInfo.getString("SD"));
            currentWInfo.setWSE(weatherInfo.getString("WSE"));
            currentWInfo.setTime(weatherInfo.getString("time"));
            currentWInfo.setIsRadar(weatherInfo.getString("isRadar"));
            currentWInfo.setRadar(weatherInfo.getString("Radar"));
            currentWInfo.setNjd(weatherInfo.getString("njd"));
            currentWInfo.setQy(weatherInfo.getString("qy"));
            // updateTime is the device clock at parse time, not the response's own time field,
            // which is stored separately just above.
            currentWInfo.setUpdateTime(System.currentTimeMillis());

            LogUtils.e(currentWInfo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            // Drops the partly filled object so that callers receive either a complete result or
            // null, never a half-set one.
            currentWInfo = null;
        }
        return currentWInfo;
    }

    /**
     * Maps a weather code to its Chinese label. Defined codes are 0 to 31, 53 and 99; any other
     * value, including negatives, returns an empty string rather than throwing.
     * getBigImageFromCode and getSmallImageFromCode switch on the same set of codes, so adding a
     * code means extending all three switches.
     */
    public static String getWeatherName(int weather) {
        String weatherName = "";
        switch (weather) {
            case 0:
                weatherName = "晴";
                break;
            case 1:
                weatherName = "多云";
                break;
            case 2:
                weatherName = "阴";
                break;
            case 3:
                weatherName = "阵雨";
                break;
            case 4:
                weatherName = "雷阵雨";
                break;
            case 5:
                weatherName = "雷阵雨伴有冰雹";
                break;
            case 6:
                weatherName = "雨夹雪";
                break;
            case 7:
                weatherName = "小雨";
                break;
            case 8:
                weatherName = "中雨";
                break;
            case 9:
                weatherName = "大雨";
                break;
            case 10:
                weatherName = "暴雨";
                break;
            case 11:
                weatherName = "大暴雨";
                break;
            case 12:
                weatherName = "特大暴雨";
                break;
            case 13:
                weatherName = "阵雪";
                break;
            case 14:
                weatherName = "小雪";
                break;
            case 15:
                weatherName = "中雪";
                break;
            case 16:
                weatherName = "大雪";
                break;
            case 17:
                weatherName = "暴雪";
                break;
            case 18:
                weatherName = "雾";
                break;
            case 19:
                weatherName = "冻雨";
                break;
            case 20:
                weatherName = "沙尘暴";
                break;
            case 21:
                weatherName = "小到中雨";
                break;
            case 22:
                weatherName = "中到大雨";
                break;
            case 23:
                weatherName = "大到暴雨";
                break;
            case 24:
                weatherName = "暴雨到大暴雨";
                break;
            case 25:
                weatherName = "大暴雨到特大暴雨";
                break;
            case 26:
                weatherName = "小到中雪";
                break;
            case 27:
                weatherName = "中到大雪";
                break;
            case 28:
                weatherName = "大到暴雪";
                break;
            case 29:
                weatherName = "浮尘";
                break;
            case 30:
                weatherName = "扬沙";
                break;
            case 31:
                weatherName = "强沙尘暴";
                break;
            case 53:
                weatherName = "霾";
                break;
            case 99:
                weatherName = "无";
                break;
            // Unknown codes keep the initial empty string, so an empty result marks an unmapped
            // code.
            default:
                break;
        }
        return weatherName;
    }

    /**
     * Returns true for daytime, meaning a local hour from 6 through 17 taken from the default
     * Calendar; 18:00 onward and anything before 06:00 count as night. For example 05:59 gives
     * false, 06:00 true, 17:59 true and 18:00 false.
     */
    public static boolean isDayOrNight() {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour < 18) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Picks a full-size background drawable for a weather code, choosing a day or night variant by
     * isDayOrNight for most codes. Codes 3, 6 to 12, 19 and 21 to 25 share weather_2nd_bg_rain and
     * its _n form; codes 13 to 17 and 26 to 28 share the snow pair. Codes 4, 5, 20, 29, 30, 31 and
     * 53 resolve to the same drawable whichever branch runs.
     */
    public static int getBigImageFromCode(int code) {
        // This default is also the result for any code outside the switch, whatever the time of
        // day.
        int index = R.drawable.weather_2nd_bg_clear_day;
        switch (code) {
            case 0:
                // isDayOrNight reads the clock on every call, so calls made just before and after
                // 06:00 or 18:00 can return different drawables for the same code.
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_clear_day;
                } else {
                    index = R.drawable.weather_2nd_bg_clear_nignt;
                }
                break;
            case 1:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_duoyun_day;
                } else {
                    index = R.drawable.weather_2nd_bg_duoyun_night;
                }
                break;
            case 2:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_cloudy;
                } else {
                    index = R.drawable.weather_2nd_bg_cloudy_n;
                }
                break;
            case 3:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 4:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_thunderstorms;
                } else {
                    index = R.drawable.weather_2nd_bg_thunderstorms;
                }
                break;
            case 5:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_thunderstorms;
                } else {
                    index = R.drawable.weather_2nd_bg_thunderstorms;
                }
                break;
            case 6:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 7:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 8:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 9:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 10:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 11:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 12:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 13:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 14:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 15:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 16:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 17:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 18:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_fog;
                } else {
                    index = R.drawable.weather_2nd_bg_fog_n;
                }
                break;
            case 19:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 20:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_dust;
                } else {
                    index = R.drawable.weather_2nd_bg_dust;
                }
                break;
            case 21:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 22:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 23:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 24:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 25:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_rain;
                } else {
                    index = R.drawable.weather_2nd_bg_rain_n;
                }
                break;
            case 26:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 27:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 28:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_snow;
                } else {
                    index = R.drawable.weather_2nd_bg_snow_n;
                }
                break;
            case 29:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_haze;
                } else {
                    index = R.drawable.weather_2nd_bg_haze;
                }
                break;
            case 30:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_haze;
                } else {
                    index = R.drawable.weather_2nd_bg_haze;
                }
                break;
            case 31:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_dust;
                } else {
                    index = R.drawable.weather_2nd_bg_dust;
                }
                break;
            case 53:
                if (isDayOrNight()) {
                    index = R.drawable.weather_2nd_bg_haze;
                } else {
                    index = R.drawable.weather_2nd_bg_haze;
                }
                break;
            // Code 99 always uses the clear-day background without consulting the clock, unlike
            // code 0, which switches to the night form after 18:00.
            case 99:
                index = R.drawable.weather_2nd_bg_clear_day;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Picks a small icon for a weather code. Only codes 0, 1, 3 and 13 have day and night variants
     * chosen by isDayOrNight; every other listed code maps to one fixed icon. Code 21 reuses the
     * icon of code 7.
     */
    public static int getSmallImageFromCode(int code) {
        // Also the result for code 99 and for any code outside the switch, regardless of the
        // clock.
        int index = R.drawable.detail_weather_ic_clear_day;
        switch (code) {
            case 0:
                if (isDayOrNight()) {
                    index = R.drawable.detail_weather_ic_clear_day;
                } else {
                    index = R.drawable.detail_weather_ic_clear_night;
                }
                break;
            case 1:
                if (isDayOrNight()) {
                    index = R.drawable.detail_weather_ic_duoyun_day;
                } else {
                    index = R.drawable.detail_weather_ic_duoyun_night;
                }
                break;
            case 2:
                index = R.drawable.detail_weather_ic_yin;
                break;
            case 3:
                if (isDayOrNight()) {
                    index = R.drawable.detail_weather_ic_rain_showery_day;
                } else {
                    index = R.drawable.detail_weather_ic_rain_showery_night;
                }
                break;
            case 4:
                index = R.drawable.detail_weather_ic_rain_thunder;
                break;
            case 5:
                index = R.drawable.detail_weather_ic_rain_thunder_hail;
                break;
            case 6:
                index = R.drawable.detail_weather_ic_rain_and_snow;
                break;
            case 7:
                index = R.drawable.detail_weather_ic_rain_small;
                break;
            case 8:
                index = R.drawable.detail_weather_ic_rain_middle;
                break;
            case 9:
                index = R.drawable.detail_weather_ic_rain_big;
                break;
            case 10:
                index = R.drawable.detail_weather_ic_rain_storm;
                break;
            case 11:
                index = R.drawable.detail_weather_ic_rain_big_storm;
                break;
            case 12:
                index = R.drawable.detail_weather_ic_rain_extraordinary_storm;
                break;
            case 13:
                if (isDayOrNight()) {
                    index = R.drawable.detail_weather_ic_snow_showery_day;
                } else {
                    index = R.drawable.detail_weather_ic_snow_showery_night;
                }
                break;
            case 14:
                index = R.drawable.detail_weather_ic_snow_small;
                break;
            case 15:
                index = R.drawable.detail_weather_ic_snow_middle;
                break;
            case 16:
                index = R.drawable.detail_weather_ic_snow_big;
                break;
            case 17:
                index = R.drawable.detail_weather_ic_snow_storm;
                break;
            case 18:
                index = R.drawable.detail_weather_ic_fog;
                break;
            case 19:
                index = R.drawable.detail_weather_ic_rain_and_ice;
                break;
            case 20:
                index = R.drawable.detail_weather_ic_dust_storm;
                break;
            case 21:
                index = R.drawable.detail_weather_ic_rain_small;
                break;
            case 22:
                index = R.drawable.detail_weather_ic_rain_middle_to_big;
                break;
            case 23:
                index = R.drawable.detail_weather_ic_rain_big_to_storm;
                break;
            case 24:
                index = R.drawable.detail_weather_ic_rain_storm_to_bigstorm;
                break;
            case 25:
                index = R.drawable.detail_weather_ic_rain_bigstorm_extraordinary_storm;
                break;
            case 26:
                index = R.drawable.detail_weather_ic_snow_small_to_middle;
                break;
            case 27:
                index = R.drawable.detail_weather_ic_snow_middle_to_big;
                break;
            case 28:
                index = R.drawable.detail_weather_ic_snow_big_to_storm;
                break;
            case 29:
                index = R.drawable.detail_weather_ic_fly_haze;
                break;
            case 30:
                index = R.drawable.detail_weather_ic_fly_dust;
                break;
            case 31:
                index = R.drawable.detail_weather_ic_big_dust_storm;
                break;
            case 53:
                index = R.drawable.detail_weather_ic_haze;
                break;
            case 99:
                index = R.drawable.detail_weather_ic_clear_day;
                break;
            default:
                break;
        }
        return index;
    }

    /**
     * Maps a wind direction code from 0 to 9 to a Chinese label; any other value, including
     * negatives, returns an empty string. The parsers in this class keep wind fields as strings,
     * so a caller must convert them to int before calling.
     */
    public static String getWindDirectionName(int wd) {
        String windD = "";
        switch (wd) {
            case 0:
                windD = "微风";
                break;
            case 1:
                windD = "东北风";
                break;
            case 2:
                windD = "东风";
                break;
            case 3:
                windD = "东南风";
                break;
            case 4:
                windD = "南风";
                break;
            case 5:
                windD = "西南风";
                break;
            case 6:
                windD = "西风";
                break;
            case 7:
                windD = "西北风";
                break;
            case 8:
                windD = "北风";
                break;
            case 9:
                windD = "旋转风";
                break;
            default:
                break;
        }
        return windD;
    }

    /**
     * Maps a wind speed code from 0 to 9 to a Chinese label giving a range of force levels, for
     * example 0 gives the 1-2 range and 9 the 11-12 range; any other value returns an empty
     * string.
     */
    public static String getWindSpeedName(int speed) {
        String windSpeed = "";
        switch (speed) {
            case 0:
                windSpeed = "1-2级";
                break;
            case 1:
                windSpeed = "3-4级";
                break;
            case 2:
                windSpeed = "4-5级";
                break;
            case 3:
                windSpeed = "5-6级";
                break;
            case 4:
                windSpeed = "6-7级";
                break;
            case 5:
                windSpeed = "7-8级";
                break;
            case 6:
                windSpeed = "8-9级";
                break;
            case 7:
                windSpeed = "9-10级";
                break;
            case 8:
                windSpeed = "10-11级";
                break;
            case 9:
                windSpeed = "11-12级";
                break;
            default:
                break;
        }
        return windSpeed;
    }
}
