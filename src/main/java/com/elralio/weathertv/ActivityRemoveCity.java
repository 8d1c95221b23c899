/*
 * Lists every saved city and deletes the one the user clicks, as long as at least one would
 * remain. The listData field is the same list the adapter shows. deleteCity removes the city from
 * the database and from that list, then refreshes the adapter. After each deletion the first
 * remaining city becomes "currentCityId", and the back key ends the screen with RESULT_OK.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elralio.analysis.agent.ElralioAnalysisAgent;
import com.elralio.weathertv.adapter.RemoveCityAdapter;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.elralio.weathertv.utils.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 删除城市
 */
public class ActivityRemoveCity extends Activity {
	private TextView tv_name; 
	private ListView listview;
	private List<CityInfo> listData;
	private Context context;
	private DbUtils dbUtils;
	private RemoveCityAdapter removeCityAdapter;
	private LinearLayout ll_bg;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_remove);
		context = ActivityRemoveCity.this;
		dbUtils = DbHelper.getDbUtils(context);
		initSize();
		listData = new ArrayList<CityInfo>();
		listview = (ListView)findViewById(R.id.listview_city);
		// getData replaces listData, so the adapter and the click handler share one list instance.
		removeCityAdapter = new RemoveCityAdapter(context, getData());
		listview.setAdapter(removeCityAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				deleteCity(listData.get(position));
			}
		});
	}
	
	/**
	 * Back is consumed and returns RESULT_OK even when nothing was deleted; any other key is
	 * reported as unhandled.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode){
		case KeyEvent.KEYCODE_BACK:
			returnResult();
			return true;
		default:
			return false;
		}
	}
	
	void returnResult() {
		setResult(RESULT_OK);
		finish();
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
	
	/**
	 * @category 初始化View的大小
	 */
	private void initSize(){
		tv_name = (TextView)findViewById(R.id.tv_name);
		ll_bg = (LinearLayout)findViewById(R.id.ll_bg);
		tv_name.setTextSize(DensityUtil.px2dip41080p(context, 55));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_bg.getLayoutParams();
		layoutParams.height = DensityUtil.px41080p(context, 960);
		layoutParams.width = DensityUtil.px41080p(context, 960);
		ll_bg.setLayoutParams(layoutParams);
	}

	/**
	 * @category 获取所有城市数据
	 */
	public ArrayList<CityInfo> getData() {
		try {
			listData = dbUtils.findAll(Selector.from(CityInfo.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		// A null result from findAll is replaced with an empty list so the adapter always gets
		// one.
		if(listData==null){
			listData = new ArrayList<CityInfo>();
		}
		return (ArrayList<CityInfo>)listData;
	}

	/**
	 * @category 删除已添加的城市
	 */
	public void deleteCity(CityInfo cityInfo) {
		// With two cities A and B, clicking A deletes it and leaves [B]; with only one city, a
		// toast refuses the deletion.
		if(listData.size()<=1){
			ToastUtils.showAnToast(context, "抱歉，请您至少保留一个城市");
		}else {
			try {
				// Rows are matched by areaId, the same key the list entries carry.
				dbUtils.delete(CityInfo.class, WhereBuilder.b("areaId", "=", cityInfo.getAreaId()));
				listData.remove(cityInfo);
				removeCityAdapter.notifyDataSetChanged();
				// The current city moves to the first remaining entry, whichever city was deleted.
				SharedPrefreUtils.putInt(context,"currentCityId", listData.get(0).getAreaId());
				ToastUtils.showAnToast(context, cityInfo.getNameCn()+"已经移除");
				HashMap<String,String> hashMap = new HashMap<String,String>();
				hashMap.put(ConstantAnalytics.KEY_CITY_NAME, cityInfo.getNameCn());
				MobclickAgent.onEvent(context, ConstantAnalytics.REMOVE_CITY,hashMap);
			} catch (DbException e) {
				e.printStackTrace();
			}
		}
	}
	
}
