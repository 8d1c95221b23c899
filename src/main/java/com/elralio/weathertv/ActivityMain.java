/*
 * Runs the main screen: a grid of saved cities ending in a "+" tile, a center fragment with the
 * current city's weather, and a background image plus animated scene picked from the weather code.
 * onCreate loads the saved CityInfo rows into listData, shows the current city, starts
 * ScrollService once and begins locating. The current city lives in the shared preference
 * "currentCityId": showCity writes it, and getCurrentCityId reads it back and falls back to the
 * first saved city. The center fragment calls back changeImageBg and changeUpdateTime. The add and
 * remove screens report through onActivityResult, and a located city is stored and added when none
 * is saved.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elralio.analysis.agent.ElralioAnalysisAgent;
import com.elralio.weathertv.adapter.CityAdapter;
import com.elralio.weathertv.bean.AreaInfo;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.bean.LocationBean;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.fragment.FragmentAnimClearDay;
import com.elralio.weathertv.fragment.FragmentAnimClearNight;
import com.elralio.weathertv.fragment.FragmentAnimDuoyunDay;
import com.elralio.weathertv.fragment.FragmentAnimDuoyunNight;
import com.elralio.weathertv.fragment.FragmentAnimDust;
import com.elralio.weathertv.fragment.FragmentAnimFogDay;
import com.elralio.weathertv.fragment.FragmentAnimFogNight;
import com.elralio.weathertv.fragment.FragmentAnimHaze;
import com.elralio.weathertv.fragment.FragmentAnimRain;
import com.elralio.weathertv.fragment.FragmentAnimRainAndSnow;
import com.elralio.weathertv.fragment.FragmentAnimSnow;
import com.elralio.weathertv.fragment.FragmentAnimThunder;
import com.elralio.weathertv.fragment.FragmentAnimYinDay;
import com.elralio.weathertv.fragment.FragmentAnimYinNight;
import com.elralio.weathertv.fragment.FragmentWeatherCenter;
import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.FormatUtils;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.utils.Zn8LocationUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面：城市列表、当前城市天气、背景与天气动画
 */
public class ActivityMain extends Activity implements
		FragmentWeatherCenter.OnWeatherCenterChangeListener, Zn8LocationUtils.OnLocationListener {
	/**
	 * Request codes that tell onActivityResult which screen has returned.
	 */
	private static final int REQUEST_ADD_CITY = 1;
	private static final int REQUEST_REMOVE_CITY = 2;

	private Context context;
	private DbUtils dbUtils;
	private ImageView back_image;
	private TextView tv_update_time;
	private GridView gird_view;
	private CityAdapter cityAdapter;
	// The adapter keeps this list, so it is refilled in place.
	private ArrayList<CityInfo> listData = new ArrayList<CityInfo>();
	/**
	 * Kept so onLocationSucceed can stop locating once a city name matches an area row.
	 */
	private Zn8LocationUtils zn8LocationUtils;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		context = ActivityMain.this;
		dbUtils = DbHelper.getDbUtils(context);
		back_image = (ImageView) findViewById(R.id.back_image);
		tv_update_time = (TextView) findViewById(R.id.tv_update_time);
		gird_view = (GridView) findViewById(R.id.gird_view);
		cityAdapter = new CityAdapter(context, listData);
		gird_view.setAdapter(cityAdapter);
		gird_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Past the cities comes the "+" tile.
				Object item = cityAdapter.getItem(position);
				if (item instanceof CityInfo) {
					showCity(((CityInfo) item).getAreaId(), false);
				} else {
					addCity();
				}
			}
		});
		findViewById(R.id.ib_top_update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passing true makes the center fragment fetch from the network instead of using
				// its cache.
				showCity(getCurrentCityId(), true);
			}
		});
		findViewById(R.id.ib_top_addcity).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addCity();
			}
		});
		findViewById(R.id.ib_top_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The remove screen's result code is never checked: onActivityResult reloads on
				// any return from it.
				startActivityForResult(new Intent(context, ActivityRemoveCity.class), REQUEST_REMOVE_CITY);
			}
		});
		findViewById(R.id.ib_top_setting).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(context, ActivitySetting.class));
			}
		});

		// Order matters: getCurrentCityId only accepts ids present in listData, so the list must
		// be loaded first. On an empty database showCity gets 0 and does nothing.
		loadCities();
		showCity(getCurrentCityId(), false);
		// The static flag keeps a second creation of this activity from starting the service
		// again.
		if (!ScrollService.isRunning) {
			startService(new Intent(context, ScrollService.class));
		}
		zn8LocationUtils = new Zn8LocationUtils(context);
		zn8LocationUtils.setOnLocationListener(this);
		// Results arrive through onLocationSucceed or onLocationFailed.
		zn8LocationUtils.startLocation();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The analytics calls are paired with the matching ones in onPause.
		MobclickAgent.onResume(this);
		ElralioAnalysisAgent.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		ElralioAnalysisAgent.onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled add changes nothing. The city is shown only after saveCity finds its area
		// row and stores it.
		if (requestCode == REQUEST_ADD_CITY && resultCode == RESULT_OK && data != null) {
			int cityId = data.getIntExtra("cityId", 0);
			if (saveCity(cityId)) {
				showCity(cityId, false);
			}
		} else if (requestCode == REQUEST_REMOVE_CITY) {
			// The removed city may have been the current one. Reloading first lets
			// getCurrentCityId fall back to the first remaining city, and with none left showCity
			// does nothing.
			loadCities();
			showCity(getCurrentCityId(), false);
		}
	}

	/**
	 * @category 读取已添加的城市
	 */
	private void loadCities() {
		// Refilled in place because the adapter holds this list. A failed query leaves it empty,
		// and the grid then shows only the "+" tile.
		listData.clear();
		try {
			List<CityInfo> list = dbUtils.findAll(Selector.from(CityInfo.class));
			if (list != null) {
				listData.addAll(list);
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		cityAdapter.notifyDataSetChanged();
	}

	/**
	 * The saved "currentCityId" while that city is still saved, else the first saved city; 0 with
	 * none.
	 */
	private int getCurrentCityId() {
		// Example: the preference holds 101280101 but that city was removed, and listData is
		// [101010100]. The loop finds no match, so 101010100 is returned.
		int cityId = SharedPrefreUtils.getInt(context, "currentCityId", 0);
		for (CityInfo city : listData) {
			if (city.getAreaId() == cityId) {
				return cityId;
			}
		}
		return listData.isEmpty() ? 0 : listData.get(0).getAreaId();
	}

	/**
	 * @category 显示城市天气（isUpdateCache 为 true 时总从网络获取）
	 */
	private void showCity(int cityId, boolean isUpdateCache) {
		// 0 is what getCurrentCityId returns when no city is saved.
		if (cityId == 0) {
			return;
		}
		// Stored before the fragment is built, so getCurrentCityId and the grid highlight agree
		// with what is shown.
		SharedPrefreUtils.putInt(context, "currentCityId", cityId);
		cityAdapter.setCurrentCityId(cityId);
		// A new fragment on every call; replace drops the previous one from the center container.
		FragmentWeatherCenter fragment = new FragmentWeatherCenter(cityId, isUpdateCache);
		fragment.setOnWeatherCenterChangeListener(this);
		getFragmentManager().beginTransaction().replace(R.id.fragment_center_view, fragment).commit();
	}

	/**
	 * @category 添加城市，先显示当前城市所在省份
	 */
	private void addCity() {
		// Stays null when no city is saved, and the add screen then receives a null province.
		String provCn = null;
		int currentCityId = getCurrentCityId();
		for (CityInfo city : listData) {
			if (city.getAreaId() == currentCityId) {
				provCn = city.getProvCn();
			}
		}
		startActivityForResult(new Intent(context, ActivityAddCity.class).putExtra("provCn", provCn),
				REQUEST_ADD_CITY);
	}

	/**
	 * @category 保存城市（由地区表中的一行生成）
	 */
	private boolean saveCity(int areaId) {
		try {
			// Every saved city is copied from an area row, so an id with no row saves nothing and
			// returns false.
			AreaInfo area = dbUtils.findFirst(Selector.from(AreaInfo.class).where("areaId", "=", areaId));
			if (area == null) {
				return false;
			}
			CityInfo city = new CityInfo();
			city.setAreaId(area.getAreaId());
			city.setNameEn(area.getNameEn());
			city.setNameCn(area.getNameCn());
			city.setDistrictEn(area.getDistrictEn());
			city.setDistrictCn(area.getDistrictCn());
			city.setProvEn(area.getProvEn());
			city.setProvCn(area.getProvCn());
			city.setMationEn(area.getMationEn());
			city.setMationCn(area.getMationCn());
			// Duplicates are not checked here; the add screen refuses a city that is already
			// saved.
			dbUtils.save(city);
			// Reloaded so the new city is in listData before showCity and getCurrentCityId run.
			loadCities();
			return true;
		} catch (DbException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** 背景图片与天气动画 */
	@Override
	public void changeImageBg(DetailWeather weather) {
		// The day code wins. An empty or null day code falls back to the night code. Example: day
		// "" and night "6" give code 6, which selects the rain-and-snow scene.
		String code = TextUtils.isEmpty(weather.getWeatherDay()) ? weather.getWeatherNight() : weather.getWeatherDay();
		int weatherCode = Integer.parseInt(code);
		back_image.setImageResource(WeatherUtils.getBigImageFromCode(weatherCode));
		Fragment scene = getAnimFragment(weatherCode);
		// The scene sits in its own container, separate from the center weather fragment.
		Fragment shown = getFragmentManager().findFragmentById(R.id.fragment_view);
		// The same scene keeps running; another replaces it, and codes without one clear it.
		if (scene != null && shown != null && scene.getClass() == shown.getClass()) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (scene != null) {
			transaction.replace(R.id.fragment_view, scene);
		} else if (shown != null) {
			transaction.remove(shown);
		}
		transaction.commit();
	}

	/**
	 * The scene for a weather code, grouped as WeatherUtils.getBigImageFromCode groups the
	 * backgrounds; null for codes without one.
	 */
	private Fragment getAnimFragment(int code) {
		// Only codes 0, 1, 2 and 18 have day and night variants; isDayOrNight is read again on
		// every call.
		boolean day = WeatherUtils.isDayOrNight();
		switch (code) {
		case 0:
			return day ? new FragmentAnimClearDay() : new FragmentAnimClearNight();
		case 1:
			return day ? new FragmentAnimDuoyunDay() : new FragmentAnimDuoyunNight();
		case 2:
			return day ? new FragmentAnimYinDay() : new FragmentAnimYinNight();
		case 18:
			return day ? new FragmentAnimFogDay() : new FragmentAnimFogNight();
		case 3: case 7: case 8: case 9: case 10: case 11: case 12: case 19:
		case 21: case 22: case 23: case 24: case 25:
			return new FragmentAnimRain();
		case 4: case 5:
			return new FragmentAnimThunder();
		case 6:
			return new FragmentAnimRainAndSnow();
		case 13: case 14: case 15: case 16: case 17: case 26: case 27: case 28:
			return new FragmentAnimSnow();
		case 20: case 31:
			return new FragmentAnimDust();
		case 29: case 30: case 53:
			return new FragmentAnimHaze();
		// For example 99, which changeImageBg turns into removing any shown scene.
		default:
			return null;
		}
	}

	/** 更新时间 */
	@Override
	public void changeUpdateTime(long time) {
		// Written as two-digit month, day, hour and minute followed by 更新; the main test matches
		// that pattern.
		tv_update_time.setText(FormatUtils.formatDate(time, "MM-dd HH:mm") + " 更新");
	}

	/**
	 * The located city is kept as "locationCityId" and, for the province list of the add screen,
	 * its province as "locationCityName". With no city saved yet it is added.
	 */
	@Override
	public void onLocationSucceed(LocationBean bean) {
		String name = bean.getCity();
		// Strips one trailing 市 so a located 广州市 matches the area row named 广州.
		if (name.endsWith("市")) {
			name = name.substring(0, name.length() - 1);
		}
		try {
			AreaInfo area = dbUtils.findFirst(Selector.from(AreaInfo.class).where("nameCn", "=", name));
			if (area == null) {
				// An unmatched name stores nothing and leaves locating running.
				return;
			}
			SharedPrefreUtils.putInt(context, "locationCityId", area.getAreaId());
			SharedPrefreUtils.putString(context, "locationCityName", area.getProvCn());
			// The located city is added only when the list is empty, so it never joins cities the
			// user has chosen.
			if (listData.isEmpty()) {
				saveCity(area.getAreaId());
			}
			// Shown again, so the detail view marks a located current city.
			showCity(getCurrentCityId(), false);
			// Locating stops only after a match; failures do not stop it.
			zn8LocationUtils.stopLocation();
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLocationFailed(int errorCode, String reason) {
	}
}
