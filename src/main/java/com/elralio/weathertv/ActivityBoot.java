/*
 * Shows a short weather card for the current city, then closes itself. The city id comes from the
 * "currentCityId" preference, and its saved CityInfo row supplies the cached forecast JSON. The
 * first parsed day fills the card, while the same JSON picks the background image. With no id, no
 * row or empty JSON the activity finishes at once; otherwise a Handler message sent five seconds
 * later finishes it.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elralio.analysis.agent.ElralioAnalysisAgent;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.FormatUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 显示当前城市天气, 5秒后自动关闭
 */
public class ActivityBoot extends Activity {
	private LinearLayout ll_right;
	private RelativeLayout ll_bg;
	private TextView tv_date,tv_weather,tv_temp,tv_wind,tv_city_name;
	private ImageView iv_weather_img;
	private Context context;
	private DbUtils dbUtils;
	private CityInfo cityInfo = null;
	/**
	 * Message 0 is the close timer posted at the end of onCreate.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0:
				finish();
				break;
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_boot);
		context = ActivityBoot.this;
		dbUtils = DbHelper.getDbUtils(context);
		
		// initSize must run first, since it looks up ll_bg and the views that
		// setBackgroundFromCity and showWeatherBoot write to.
		initSize();
		setBackgroundFromCity();
		// 0 is both the default and the value meaning no current city.
		int cityId = SharedPrefreUtils.getInt(context, "currentCityId", 0);
		if(cityId!=0){
			try {
				cityInfo = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId","=",cityId));
			} catch (DbException e) {
				e.printStackTrace();
			}
			if(cityInfo!=null && !TextUtils.isEmpty(cityInfo.getJsonDetail())){
				ArrayList<DetailWeather> beans = WeatherUtils.parseJsonWeatherForecast(cityInfo.getJsonDetail());
				// Only the first forecast entry is shown; with an empty or null list the card
				// keeps its layout defaults, but the timer still closes it.
				if(beans!=null&&beans.size()>0){
					showWeatherBoot(beans.get(0));
				}
			}else {
				finish();
			}
		}else {
			finish();
		}
		// Posted on every path, including after finish() above.
		handler.sendEmptyMessageDelayed(0, 5000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		ElralioAnalysisAgent.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ElralioAnalysisAgent.onPause();
	}
	
	private void showWeatherBoot(DetailWeather detailWeather){
		tv_city_name.setText(cityInfo.getNameCn());
		tv_date.setText(FormatUtils.getStringDate());
		// When the day part of the forecast is empty, the night fields supply the weather, wind
		// and icon instead.
		if(TextUtils.isEmpty(detailWeather.getWeatherDay())){
			tv_weather.setText(WeatherUtils.getWeatherName(Integer.parseInt(detailWeather.getWeatherNight())));
			// Without a saved day temperature the high is taken as the night temperature plus 10:
			// a night of "3" shows "13°C ~ 3°C".
			if(TextUtils.isEmpty(cityInfo.getDayTemp())){
				tv_temp.setText((Integer.parseInt(detailWeather.getTempNight())+10)+"°C"+" ~ "+detailWeather.getTempNight()+"°C");
			}else {
				tv_temp.setText(cityInfo.getDayTemp()+"°C"+" ~ "+detailWeather.getTempNight()+"°C");
			}
			tv_wind.setText((WeatherUtils.getWindDirectionName(Integer.parseInt(detailWeather.getWindNight())))+WeatherUtils.getWindSpeedName(Integer.parseInt(detailWeather.getWindSpeedNight())));
			iv_weather_img.setImageResource(WeatherUtils.getSmallImageFromCode(Integer.parseInt(detailWeather.getWeatherNight())));
		}else {
			// Weather, wind direction and wind speed are stored as numeric code strings and parsed
			// to ints for the WeatherUtils lookups.
			tv_weather.setText(WeatherUtils.getWeatherName(Integer.parseInt(detailWeather.getWeatherDay())));
			tv_temp.setText(detailWeather.getTempDay()+"°C"+" ~ "+detailWeather.getTempNight()+"°C");
			tv_wind.setText((WeatherUtils.getWindDirectionName(Integer.parseInt(detailWeather.getWindDay())))+WeatherUtils.getWindSpeedName(Integer.parseInt(detailWeather.getWindSpeedDay())));
			iv_weather_img.setImageResource(WeatherUtils.getSmallImageFromCode(Integer.parseInt(detailWeather.getWeatherDay())));
		}
	}
	
	/**
	 * @category 初始化View的大小
	 */
	private void initSize(){
		ll_bg = (RelativeLayout)findViewById(R.id.ll_bg);
		// ll_bg is a RelativeLayout, but its params are cast to LinearLayout ones, which the
		// params object must be for this cast to succeed.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)ll_bg.getLayoutParams();
		linearParams.height = DensityUtil.px41080p(context, 550);
		linearParams.width = DensityUtil.px41080p(context, 960);
		ll_bg.setLayoutParams(linearParams);
		
		tv_date = (TextView)findViewById(R.id.tv_date);
		tv_weather = (TextView)findViewById(R.id.tv_weather);
		iv_weather_img = (ImageView)findViewById(R.id.iv_weather_img);
		tv_temp = (TextView)findViewById(R.id.tv_temp);
		tv_wind = (TextView)findViewById(R.id.tv_wind);
		tv_city_name = (TextView)findViewById(R.id.tv_city_name);
		ll_right = (LinearLayout)findViewById(R.id.ll_right);
		
		// One converted text size is shared by the four detail lines; the city name gets a larger
		// one.
		float textSize = DensityUtil.px2dip41080p(context, 40);
		int imageWidth = DensityUtil.px41080p(context, 270);
		
		tv_date.setTextSize(textSize);
		tv_weather.setTextSize(textSize);
		tv_temp.setTextSize(textSize);
		tv_wind.setTextSize(textSize);
		tv_city_name.setTextSize(DensityUtil.px2dip41080p(context, 70));
		
		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams)iv_weather_img.getLayoutParams();
		linearParams1.width = imageWidth;
		linearParams1.height = imageWidth;
		iv_weather_img.setLayoutParams(linearParams1);
		
		// These params are set back unchanged.
		LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams)tv_weather.getLayoutParams();
		tv_weather.setLayoutParams(linearParams2);
		
		LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams)tv_temp.getLayoutParams();
		linearParams3.topMargin = DensityUtil.px41080p(context, 7);
		tv_temp.setLayoutParams(linearParams3);
		
		LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams)tv_wind.getLayoutParams();
		linearParams4.topMargin = DensityUtil.px41080p(context, 7);
		tv_wind.setLayoutParams(linearParams4);
		
		LinearLayout.LayoutParams linearParams5 = (LinearLayout.LayoutParams)ll_right.getLayoutParams();
		linearParams5.leftMargin = DensityUtil.px41080p(context, 40);
		ll_right.setLayoutParams(linearParams5);
		
		RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams)tv_city_name.getLayoutParams();
		rlParams.topMargin = DensityUtil.px41080p(context, 30);
		tv_city_name.setLayoutParams(rlParams);
		RelativeLayout.LayoutParams rlParams1 = (RelativeLayout.LayoutParams)tv_date.getLayoutParams();
		rlParams1.topMargin = DensityUtil.px41080p(context, 20);
		tv_date.setLayoutParams(rlParams1);
	}
	
	private void setBackgroundFromCity(){
		try {
			// Reads the same preference as onCreate but passes the id as a string; with no
			// matching row the background stays as laid out.
			CityInfo temp = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId","=",""+SharedPrefreUtils.getInt(context, "currentCityId", 0)));
			if(temp!=null){
				// parseCacheJsonWeatherForecast turns the cached JSON into the value that
				// getBigImageFromCode maps to a drawable.
				ll_bg.setBackgroundResource(WeatherUtils.getBigImageFromCode(WeatherUtils.parseCacheJsonWeatherForecast(temp.getJsonDetail())));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
	}
}
