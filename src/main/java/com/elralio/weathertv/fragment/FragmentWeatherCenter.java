/*
 * Shows one city's weather: a detail view and an index view are first filled from the city row
 * cached in the local database, then forecast and index JSON are fetched over HTTP when the cache
 * is empty or stale, or when a refresh is forced. Each successful response is written back to its
 * own JSON column of that row with a new update time. It reaches the views only through the
 * handler, and only while the city matches the currentCityId preference. The shared cityInfo field
 * holds the row loaded at show time. A listener set from outside receives background changes and
 * update times.
 */
package com.elralio.weathertv.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.elralio.weathertv.ActivitySetting;
import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.bean.IndexBean;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.LogUtils;
import com.elralio.weathertv.utils.NetWorkUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.utils.ToastUtils;
import com.elralio.weathertv.view.WeatherViewDetail;
import com.elralio.weathertv.view.WeatherViewIndex;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.util.ArrayList;

/**
 * 天气中心Frgment（除了城市列表以为的天气界面）
 */
public class FragmentWeatherCenter extends Fragment implements
		WeatherViewDetail.OnWeatherChangeListener {

	/**
	 * Six hours in milliseconds: 1000 * 60 * 60 * 6 = 21,600,000, which fits in int arithmetic
	 * before widening to long.
	 */
	private static final long UPDATE_TIME_INTERVEL = 1000 * 60 * 60 * 6;

	/**
	 * Handler message codes, posted both from the HTTP callbacks and from changeImageBg.
	 */
	private static final int UPDATE_INDEX_WEATHER = 0;
	private static final int UPDATE_DETAIL_WEATHER = 1;
	private static final int UPDATE_WEATHER_IMAGE_BG = 2;

	private LinearLayout ll_bottom;
	private LinearLayout ll_top;

	private HttpUtils httpUtils;
	private DbUtils dbUtils;
	private WeatherViewDetail weatherViewDetail;
	private WeatherViewIndex weatherViewIndex;
	/**
	 * Row loaded by showWeather or showWeatherRemote; it keeps its earlier value if a later lookup
	 * throws, and the handler reads it for the detail view and the update-time report.
	 */
	private CityInfo cityInfo;
	/**
	 * Chooses between the cache-first and the forced-network path in onCreateView; it is not put
	 * in the saved bundle, so a recreated fragment takes the cache-first path.
	 */
	private boolean isUpdateCache = false;
	/**
	 * May stay null; the handler checks it before every call.
	 */
	private OnWeatherCenterChangeListener onWeatherCenterChangeListener;

	/**
	 * Stays 0 unless a constructor or the saved state sets it.
	 */
	private int cityId = 0;
	private Context context;

	public FragmentWeatherCenter() {
	}

	public FragmentWeatherCenter(int cityId) {
		this.cityId = cityId;
	}

	public FragmentWeatherCenter(int cityId, boolean isUpdateCache) {
		this.cityId = cityId;
		this.isUpdateCache = isUpdateCache;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fragment the system recreates comes back through the empty constructor.
		if (savedInstanceState != null) {
			cityId = savedInstanceState.getInt("cityId", cityId);
		}
		// The application context outlives the activity and is the one later used by the HTTP
		// callbacks, toasts and preference reads.
		context = getActivity().getApplicationContext();
		httpUtils = new HttpUtils(10000);
		dbUtils = DbHelper.getDbUtils(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.e(getClass(), "onCreateView FragmentWeatherCenter");
		View rootView = LayoutInflater.from(context).inflate(
				R.layout.fragment_weather_center, null);
		// init must set the view fields before either load path runs, as both write to the views
		// at once.
		init(rootView);
		if (isUpdateCache) {
			showWeatherRemote(cityId);
		} else {
			showWeather(cityId);
		}

		return rootView;
	}

	/**
	 * 设置天气信息（缓存过期或为空时从网络获取）
	 * 
	 * @param cityId
	 */
	private void showWeather(int cityId) {

		try {
			cityInfo = dbUtils.findFirst(Selector.from(CityInfo.class).where(
					"areaId", "=", cityId));
		} catch (DbException e1) {
			e1.printStackTrace();
		}

		if (cityInfo != null) {
			// Cached JSON is shown before any request, so the screen is filled even offline; a
			// null row means nothing is shown or fetched.
			weatherViewDetail.setCity(cityInfo);
			weatherViewDetail.setCacheWeather(cityInfo);
			weatherViewIndex.setCacheWeather(cityInfo);
			// Math.abs makes an update time in the future (after a clock change) count as stale
			// too. With the six-hour limit, a row saved at 08:00 is refetched from 14:00 on, while
			// auto update (设置：自动更新天气, on by default) is on.
			// Either JSON column being empty forces a fetch whatever that setting is.
			if (TextUtils.isEmpty(cityInfo.getJsonDetail())
					|| TextUtils.isEmpty(cityInfo.getJsonIndex())
					|| (SharedPrefreUtils.getBoolean(context, ActivitySetting.SETTING_AUTO_UPDATE, true)
							&& Math.abs(cityInfo.getUpdateTime()
							- System.currentTimeMillis()) > UPDATE_TIME_INTERVEL)) {
				// Detail and index are requested separately and may finish in either order; each
				// writes only its own column, so neither overwrites the other.
				if (NetWorkUtils.isNetworkConnected(context)) {
					showWeatherDetail(cityId);
					showWeatherIndex(cityId);
				} else {
					ToastUtils.showAnToast(context, "当前网络不稳定，获取天气数据失败");
				}
			}
		}
	}

	/**
	 * 天气信息（始终从网络获取）
	 * 
	 * @param cityId
	 */
	private void showWeatherRemote(int cityId) {

		try {
			cityInfo = dbUtils.findFirst(Selector.from(CityInfo.class).where(
					"areaId", "=", cityId));
		} catch (DbException e1) {
			e1.printStackTrace();
		}

		if (cityInfo != null) {
			weatherViewDetail.setCity(cityInfo);
			weatherViewDetail.setCacheWeather(cityInfo);
			weatherViewIndex.setCacheWeather(cityInfo);

			// Unlike showWeather, there is no staleness or setting check: a connected device
			// always refetches both parts.
			if (NetWorkUtils.isNetworkConnected(context)) {
				showWeatherDetail(cityId);
				showWeatherIndex(cityId);
			} else {
				ToastUtils.showAnToast(context, "当前网络不稳定，获取天气数据失败");
			}

		}
	}

	/** 天气详细 */
	private void showWeatherDetail(final int cityId) {
		String url = WeatherUtils.initWeatherUrlForecast(cityId + "");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.e(getClass(), responseInfo.result);
				ArrayList<DetailWeather> beans = WeatherUtils
						.parseJsonWeatherForecast(responseInfo.result);
				// A null or empty parse result is ignored, so the row, its update time and the
				// screen keep their cached values.
				if (beans != null && beans.size() > 0) {
					try {
						// The row is read again instead of using cityInfo, and only updateTime and
						// jsonDetail are written, so the index column saved by the other request
						// is kept.
						CityInfo temp = dbUtils.findFirst(Selector.from(
								CityInfo.class).where("areaId", "=", cityId));
						if (temp != null) {
							temp.setUpdateTime(System.currentTimeMillis());
							temp.setJsonDetail(responseInfo.result);
							dbUtils.update(temp, "updateTime", "jsonDetail");
						}
						//只有当前城市才更新界面
						if(cityId == SharedPrefreUtils.getInt(context, "currentCityId", 0)){
							// With no currentCityId stored, the default 0 lets only a cityId of 0
							// match.
							handler.obtainMessage(UPDATE_DETAIL_WEATHER, beans)
									.sendToTarget();
							// The first parsed day is what the listener gets for the background
							// image.
							handler.obtainMessage(UPDATE_WEATHER_IMAGE_BG, beans.get(0)).sendToTarget();
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}

			// A failed request only logs; the cache already shown stays on screen and the row is
			// unchanged.
			public void onFailure(HttpException httpException, String content) {
				LogUtils.e(getClass(), content);
			}
		});
	}

	/** 天气指数 */
	private void showWeatherIndex(final int cityId) {
		String url = WeatherUtils.initWeatherUrlIndex(cityId + "");
		httpUtils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			public void onSuccess(ResponseInfo<String> responseInfo) {
				LogUtils.e(getClass(), responseInfo.result);
				ArrayList<IndexBean> beans = WeatherUtils
						.parseJsonWeatherIndex(responseInfo.result);
				if (beans != null && beans.size() > 0) {
					try {
						CityInfo temp = dbUtils.findFirst(Selector.from(
								CityInfo.class).where("areaId", "=", cityId));
						if (temp != null) {

							// Both requests set updateTime, so whichever finishes last decides the
							// row's time.
							temp.setUpdateTime(System.currentTimeMillis());
							temp.setJsonIndex(responseInfo.result);
							dbUtils.update(temp, "updateTime", "jsonIndex");
						}   
						//更新界面
						if(cityId == SharedPrefreUtils.getInt(context, "currentCityId", 0)){
							handler.obtainMessage(UPDATE_INDEX_WEATHER, beans)
									.sendToTarget();
						}
					} catch (DbException e) {
						e.printStackTrace();
					}
				}
			}

			public void onFailure(HttpException httpException, String content) {
				LogUtils.e(getClass(), content);
			}
		});
	}

	/** 初始化 */
	private void init(View rootView) {
		// 天气信息
		weatherViewDetail = (WeatherViewDetail) rootView
				.findViewById(R.id.weather_view_detail);
		// Registering this fragment lets the detail view request a background change through
		// changeImageBg.
		weatherViewDetail.setOnWeatherChangeListener(this);
		// 天气指数
		weatherViewIndex = (WeatherViewIndex) rootView
				.findViewById(R.id.weather_view_index);
		// 底部
		ll_bottom = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
		// 顶部
		ll_top = (LinearLayout) rootView.findViewById(R.id.ll_top);

		// 设置布局大小
		// 底部
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_bottom
				.getLayoutParams();
		// Each size comes from DensityUtil.px41080p applied to the given value; the casts need
		// ll_bottom inside a LinearLayout and the other three inside a RelativeLayout, or they
		// throw ClassCastException.
		linearParams.height = DensityUtil.px41080p(context, 160f);
		linearParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		ll_bottom.setLayoutParams(linearParams);
		// 顶部
		int titleHight = DensityUtil.px41080p(context, 128f);
		RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) ll_top
				.getLayoutParams();
		relativeParams.height = titleHight;
		relativeParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
		ll_top.setLayoutParams(relativeParams);
		// 详细
		RelativeLayout.LayoutParams reLayoutParams = (RelativeLayout.LayoutParams) weatherViewDetail
				.getLayoutParams();
		reLayoutParams.topMargin = DensityUtil
				.px41080p(context, 80f);
		weatherViewDetail.setLayoutParams(reLayoutParams);
		// 天气指数
		RelativeLayout.LayoutParams reLayoutParams1 = (RelativeLayout.LayoutParams) weatherViewIndex
				.getLayoutParams();
		reLayoutParams1.height = RelativeLayout.LayoutParams.MATCH_PARENT;
		reLayoutParams1.width = DensityUtil.px41080p(context, 900f);
		weatherViewIndex.setLayoutParams(reLayoutParams1);
	}

	/**
	 * Created during field initialization, so it binds to the looper of the thread that constructs
	 * the fragment; every view update passes through it.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_INDEX_WEATHER:
				ArrayList<IndexBean> beans = (ArrayList<IndexBean>) msg.obj;
				weatherViewIndex.setIndexWeather(beans);
				break;
			case UPDATE_DETAIL_WEATHER:
				// Passes the cityInfo loaded at show time, not the row just updated in the
				// database.
				weatherViewDetail.setDetailWeather(
						(ArrayList<DetailWeather>) msg.obj, cityInfo);
				break;
			case UPDATE_WEATHER_IMAGE_BG:
				DetailWeather detailWeather = (DetailWeather) msg.obj;
				if(onWeatherCenterChangeListener != null){
					onWeatherCenterChangeListener.changeImageBg(detailWeather);
				}
				break;
			}
			//更新更新时间
			if(onWeatherCenterChangeListener != null && cityInfo != null){
				onWeatherCenterChangeListener.changeUpdateTime(System.currentTimeMillis());
			}
		};
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Same key that onCreate reads back.
		outState.putInt("cityId", cityId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.e(getClass(), "onDestroyView FragmentWeatherCenter");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtils.e(getClass(), "onDestroy FragmentWeatherCenter");
	}

	/** weatherViewDetail切换天气时更新背景图片 */
	public void changeImageBg(DetailWeather weather) {
		// Posting through the handler means a background change from the detail view also triggers
		// the update-time report.
		handler.obtainMessage(UPDATE_WEATHER_IMAGE_BG, weather)
				.sendToTarget();
	}

	
	public void setOnWeatherCenterChangeListener(
			OnWeatherCenterChangeListener onWeatherCenterChangeListener) {
		this.onWeatherCenterChangeListener = onWeatherCenterChangeListener;
	}

	/**
	 * Receiver set through setOnWeatherCenterChangeListener: changeImageBg gets the day whose
	 * image should show, changeUpdateTime gets a time in milliseconds.
	 */
	public interface OnWeatherCenterChangeListener {
		void changeImageBg(DetailWeather weather);
		void changeUpdateTime(long time);
	}
}
