/*
 * On boot, optionally opens the boot weather screen for the saved city and makes sure the periodic
 * scroll service runs. The boot alert setting is on by default, and a saved city id of 0 means
 * none. showWeatherDetail opens ActivityBoot at once when the city row already caches forecast
 * JSON. Otherwise it first fetches the JSON, stores it with the fetch time and opens the screen
 * only if the response parses to at least one day.
 */
package com.elralio.weathertv.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elralio.weathertv.ActivityBoot;
import com.elralio.weathertv.ActivitySetting;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class BootReceiver extends BroadcastReceiver {
	private DbUtils dbUtils;
	private HttpUtils httpUtils;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
			boolean showBootWeather = SharedPrefreUtils.getBoolean(context, ActivitySetting.SETTING_BOOT_ALERT, true);
			if(showBootWeather){
				int currentCityId =  SharedPrefreUtils.getInt(context, "currentCityId", 0);
				if(currentCityId!=0){
					showWeatherDetail(currentCityId,context);
				}
			}
		    // The service start sits outside the alert check, so it runs on every boot even with
		    // the alert off. The check uses ScrollService's static flag.
		    if(!ScrollService.isRunning){
		        context.startService(new Intent(context, ScrollService.class));
		    }
		}
	}
	private void showWeatherDetail(final int cityId,final Context context){
		dbUtils = DbHelper.getDbUtils(context);
		httpUtils = new HttpUtils(10 * 1000);
		CityInfo cityInfo = null;
		try {
			cityInfo = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId", "=", cityId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if(cityInfo!=null){
			if(TextUtils.isEmpty(cityInfo.getJsonDetail())){
				String url= WeatherUtils.initWeatherUrlForecast(cityId + "");
				httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException httpException, String s) {
						LogUtils.e(s);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final ArrayList<DetailWeather> weatherList = WeatherUtils.parseJsonWeatherForecast(responseInfo.result);
						try {
							CityInfo cityInfo =  dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId", "=", cityId));
							if(cityInfo!=null){
								// The raw response is cached even when it parses to an empty list,
								// and only the two named columns are written back.
								cityInfo.setUpdateTime(System.currentTimeMillis());   //保存时间
								cityInfo.setJsonDetail(responseInfo.result);   //缓存天气
								dbUtils.update(cityInfo,"updateTime","jsonDetail");
							}
						} catch (DbException e) {
							e.printStackTrace();
						}
						if(weatherList!=null&&weatherList.size()>0){
							// NEW_TASK is needed because a receiver's context has no activity task
							// to start into.
							context.startActivity(new Intent(context, ActivityBoot.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
						}
					}
				});
			}else{
				context.startActivity(new Intent(context, ActivityBoot.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		}
	}
}
