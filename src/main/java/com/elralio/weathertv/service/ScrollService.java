/*
 * Shows the current city's weather as a scrolling window at a repeating interval. onStartCommand
 * takes the first delay and the period from the saved alert type, cancels any earlier task and
 * schedules a fresh RefreshWeatherTask on the one Timer. Each run reads the saved city id on the
 * timer thread and posts it to handler, so showWeatherDetail runs on the main thread. It uses the
 * cached forecast JSON or fetches and caches it, then passes getWeatherScroll's text to
 * Zn8WindowManager.
 */
package com.elralio.weathertv.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import com.elralio.weathertv.ActivitySetting;
import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.bean.IndexBean;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.view.Zn8WindowManager;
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
import java.util.Timer;
import java.util.TimerTask;

public class ScrollService extends Service{
	/**
	 * Static, so values chosen in onStartCommand carry over to later service instances in the
	 * process. These defaults (one hour period, one minute first delay) stay in force only when
	 * the saved type is outside 0..3.
	 */
	public static long SCROLL_TIME_INTERVEL = 1 * 60 * 60 * 1000;// 自动更新间隔
	public static long START_SCROLL_TIME = 1 * 60 * 1000;// 启动时间
	/**
	 * Read by BootReceiver to skip a second start; set true in onStartCommand and false in
	 * onDestroy.
	 */
	public static boolean isRunning = false;
	private Timer timer;
	private CityInfo cityInfo = null;
	private DbUtils dbUtils;
	private HttpUtils httpUtils;
	private Context context;
	private RefreshWeatherTask refreshWeatherTask;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				showWeatherDetail((Integer) msg.obj);
				break;
			default:
				break;
			}
		}
	};
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		context = getApplicationContext();
		dbUtils = DbHelper.getDbUtils(context);
		httpUtils = new HttpUtils(10 * 1000);
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Types 0..2 mean every 2, 3 or 4 hours, with the first run after the same delay; type 3
		// sets a year.
		int type = SharedPrefreUtils.getInt(context,ActivitySetting.SETTING_DESKTOP_SCROLL_ALERT_TPYE, 0);
		switch (type) {
		case 0:
			SCROLL_TIME_INTERVEL = 60 * 60 * 2* 1000;
			START_SCROLL_TIME = 60 * 60 * 2* 1000;
			break;
		case 1:
			SCROLL_TIME_INTERVEL = 60 * 60 * 3* 1000;
			START_SCROLL_TIME = 60 * 60 * 3* 1000;
			break;
		case 2:
			SCROLL_TIME_INTERVEL = 60 * 60 * 4* 1000;
			START_SCROLL_TIME = 60 * 60 * 4* 1000;
			break;
		case 3:
			// The L makes the product long: 60*60*24*365*1000 is 31,536,000,000, past the int
			// limit of 2,147,483,647, so int arithmetic would wrap. The 2..4 hour values, at most
			// 14,400,000, fit in an int.
			SCROLL_TIME_INTERVEL = 60L * 60 * 24 * 365* 1000;
			START_SCROLL_TIME = 60L * 60 * 24 * 365* 1000;
			break;
		default:
			break;
		}
		isRunning = true;
		// A TimerTask can be scheduled only once, so each start cancels the old task and schedules
		// a new instance instead of rescheduling it.
		if(timer==null){
			timer = new Timer();
			if (refreshWeatherTask != null) {
				refreshWeatherTask.cancel();
			}
			refreshWeatherTask = new RefreshWeatherTask();
			timer.scheduleAtFixedRate(refreshWeatherTask, START_SCROLL_TIME,SCROLL_TIME_INTERVEL);
		}else{
			if (refreshWeatherTask != null) {
				refreshWeatherTask.cancel(); 
			}
			refreshWeatherTask = new RefreshWeatherTask();
			timer.scheduleAtFixedRate(refreshWeatherTask, START_SCROLL_TIME,SCROLL_TIME_INTERVEL);
		}
		return super.onStartCommand(intent, START_STICKY, startId);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		isRunning = false;
		// A cancelled Timer takes no further tasks, so it is nulled and the next onStartCommand
		// builds a new one.
		if(timer!=null){
			timer.cancel(); 
			timer = null;
		}
		Intent intent = new Intent(this, ScrollService.class);
		// Asks the system to start the service again right after it is destroyed.
		startService(intent);
	}
	class RefreshWeatherTask extends TimerTask {
		@Override
		public void run() {
			LogUtils.e("启动滚动===============");
			int currentCityId =  SharedPrefreUtils.getInt(context, "currentCityId", 0);
			if(currentCityId!=0){
				handler.obtainMessage(0,currentCityId).sendToTarget();
			}
		}
	}
	private void showWeatherDetail(final int cityId) {
		// The field is reset and refilled on every call, and the fetch callback reads it later
		// through ScrollService.this. It therefore holds the city looked up most recently.
		cityInfo = null;
		try {
			cityInfo = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId", "=", cityId));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (cityInfo != null) {
			if (TextUtils.isEmpty(cityInfo.getJsonDetail())) {
				String url = WeatherUtils.initWeatherUrlForecast(cityId + "");
				httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException httpException, String s) {
						LogUtils.e(s);
					}
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						final ArrayList<DetailWeather> weatherList = WeatherUtils.parseJsonWeatherForecast(responseInfo.result);
						// The response is cached, and the window shown, only when it parses to at
						// least one day.
						if (weatherList != null) {
							try {
								if (weatherList.size() > 0) {
									CityInfo cityInfo = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId","=", cityId));
									if (cityInfo != null) {
										cityInfo.setUpdateTime(System
												.currentTimeMillis()); // 保存时间
										cityInfo.setJsonDetail(responseInfo.result); // 缓存天气
										dbUtils.update(cityInfo, "updateTime","jsonDetail");
										// This passes the service field, not the record just
										// re-read, so the name and index text come from the
										// earlier lookup.
										Zn8WindowManager.createScrollWindow(context, getWeatherScroll(weatherList,ScrollService.this.cityInfo));
									}
								}
							} catch (DbException e) {
								e.printStackTrace();
							}
						}
					}
				});
			} else {
				// A cached forecast is used as it is, with no request and no check against
				// updateTime.
				final ArrayList<DetailWeather> weatherList = WeatherUtils.parseJsonWeatherForecast(cityInfo.getJsonDetail());
				if (weatherList != null && weatherList.size() > 0) {
					Zn8WindowManager.createScrollWindow(context, getWeatherScroll(weatherList,cityInfo));
				}
			}
		}
	}
	/**
	 * Tomorrow is told only when weatherList holds a second day. The weather, wind and speed
	 * codes must be numeric strings, or Integer.parseInt throws.
	 */
	private String getWeatherScroll(ArrayList<DetailWeather> weatherList,CityInfo cityInfo) {
		StringBuilder sb = new StringBuilder();
		sb.append(getString(R.string.app_name)+"温馨提示： ");
		sb.append(cityInfo.getNameCn()+"，");
		DetailWeather detailWeather = weatherList.get(0);
		if (WeatherUtils.isDayOrNight()) {
			// An empty day weather falls back to the night fields and puts the high at the night
			// low plus 10: tempNight "18" gives 白天最高气温28°C.
			if(TextUtils.isEmpty(detailWeather.getWeatherDay())){
				sb.append(WeatherUtils.getWeatherName(Integer.parseInt(detailWeather.getWeatherNight())) + "，");
				sb.append("白天最高气温"+(Integer.parseInt(detailWeather.getTempNight())+10)+"°C，");
				sb.append("晚间最低气温"+(detailWeather.getTempNight())+"°C，");
				sb.append(WeatherUtils.getWindDirectionName(Integer.parseInt(detailWeather.getWindNight())) + WeatherUtils.getWindSpeedName(Integer.parseInt(detailWeather.getWindSpeedNight()))+ "，");
			}else{
				sb.append(WeatherUtils.getWeatherName(Integer.parseInt(detailWeather.getWeatherDay())) + "，");
				sb.append("白天最高气温"+(detailWeather.getTempDay())+"°C，");
				sb.append("晚间最低气温"+(detailWeather.getTempNight())+"°C，");
				sb.append(WeatherUtils.getWindDirectionName(Integer.parseInt(detailWeather.getWindDay())) + WeatherUtils.getWindSpeedName(Integer.parseInt(detailWeather.getWindSpeedDay()))+ "，");
			}
		} else {
			sb.append(WeatherUtils.getWeatherName(Integer.parseInt(detailWeather.getWeatherNight())) + "，");
			sb.append("晚间最低气温"+(detailWeather.getTempNight())+"°C，");
			sb.append(WeatherUtils.getWindDirectionName(Integer.parseInt(detailWeather.getWindNight())) + WeatherUtils.getWindSpeedName(Integer.parseInt(detailWeather.getWindSpeedNight()))+ "，");
		}
		//穿衣指数
		// No index is cached until the main screen fetches one; the parser takes no null.
		ArrayList<IndexBean> indexList = TextUtils.isEmpty(cityInfo.getJsonIndex()) ? null
				: WeatherUtils.parseJsonWeatherIndex(cityInfo.getJsonIndex());
		// The list must hold more than one entry because only the entry at position 1 is appended.
		if (indexList != null && indexList.size() > 1) {
			sb.append(indexList.get(1).getIndexDescription());
		}
		
		//明天天气
		if (weatherList.size() > 1) {
			detailWeather = weatherList.get(1);
			sb.append("明天，");
			sb.append(WeatherUtils.getWeatherName(Integer.parseInt(detailWeather.getWeatherDay())) + "，");
			sb.append("白天最高气温"+(detailWeather.getTempDay())+"°C，");
			sb.append("晚间最低气温"+(detailWeather.getTempNight())+"°C，");
			sb.append(WeatherUtils.getWindDirectionName(Integer.parseInt(detailWeather.getWindDay())) + WeatherUtils.getWindSpeedName(Integer.parseInt(detailWeather.getWindSpeedDay()))+ "。");
		}
		sb.append("设置定时天气提醒，请到设置（右上角）—定时天气播报进行更改。");
		return sb.toString();
	}
}
