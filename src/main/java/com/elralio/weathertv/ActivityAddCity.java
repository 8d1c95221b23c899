/*
 * Lets the user pick a new city from the AreaInfo table in two side-by-side lists: provinces on
 * the left, and the cities of the focused or clicked province on the right. Each pick is checked
 * against saved CityInfo rows by areaId. A new pick is handed back to the caller as a "cityId"
 * result, and then the activity finishes. Both lists index into fields filled by getDataProvince
 * and getData, so those fields must stay the same lists the adapters show.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elralio.analysis.agent.ElralioAnalysisAgent;
import com.elralio.weathertv.adapter.AddCityDialogAdapter;
import com.elralio.weathertv.adapter.AddProvinceDialogAdapter;
import com.elralio.weathertv.bean.AreaInfo;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.ToastUtils;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.SqlInfo;
import com.lidroid.xutils.db.table.DbModel;
import com.lidroid.xutils.exception.DbException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加城市
 */
public class ActivityAddCity extends Activity {
	private TextView tv_name_province,tv_name_city; 
	private ListView listviewProvince,listviewCity;
	private Context context;
	private DbUtils dbUtils;
	private AddProvinceDialogAdapter addProvinceDialogAdapter;
	/**
	 * Distinct province names in areaId order; the province adapter shows this same list, so a
	 * click position indexes it directly.
	 */
	private ArrayList<String> listDataProvince;
	/**
	 * Rows of the province last loaded by getData; the city click handler reads positions from it,
	 * so it must match the city adapter currently set.
	 */
	private List<AreaInfo> listDataCity;
	private LinearLayout ll_bg;
	@Override
	public void onCreate(Bundle savedInstanceState){
		// Order matters: initSize finds the list views, and listDataProvince must exist before
		// getDataProvince appends to it.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_city);
		context = ActivityAddCity.this;
		dbUtils = DbHelper.getDbUtils(context);
		initSize();
		listDataProvince = new ArrayList<String>();
		addProvinceDialogAdapter = new AddProvinceDialogAdapter(context,(ArrayList<String>)getDataProvince());
		listviewProvince.setAdapter(addProvinceDialogAdapter);
		listviewProvince.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// A province with a single AreaInfo row is treated as a city in itself and
					// picked straight away; otherwise its cities fill the right list.
					List<AreaInfo> list = dbUtils.findAll(Selector.from(AreaInfo.class).where("provCn", "=", listDataProvince.get(position)));
					if(list!=null&&list.size()==1){
						// A CityInfo row with this areaId means the city is already saved, so a
						// toast is shown instead of returning it.
						CityInfo temp = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId","=",list.get(0).getAreaId()));
						if(temp!=null){
							ToastUtils.showAnToast(context, "请不要重复添加城市");
						}else {
							returnResult(list.get(0).getAreaId(),list.get(0).getNameCn());
						}
					}else {
						listviewCity.setAdapter(new AddCityDialogAdapter(context,getData(list.get(0).getProvCn())));
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
		// Moving focus with the remote only refreshes the city list; nothing is picked until a
		// click.
		listviewProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				try {
					List<AreaInfo> list = dbUtils.findAll(Selector.from(AreaInfo.class).where("provCn", "=", listDataProvince.get(position)));
					if(list!=null){
						listviewCity.setAdapter(new AddCityDialogAdapter(context,getData(list.get(0).getProvCn())));
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		listDataCity = new ArrayList<AreaInfo>();
		// The caller passes the starting province in the "provCn" extra; getData also stores its
		// rows in listDataCity for the city click handler below.
		listviewCity.setAdapter(new AddCityDialogAdapter(context,getData(getIntent().getStringExtra("provCn"))));
		// Selecting that province keeps the remote's first selection from showing another one.
		listviewProvince.setSelection(listDataProvince.indexOf(getIntent().getStringExtra("provCn")));
		listviewCity.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				try {
					// Same duplicate check as for single-city provinces, using the row at the
					// clicked position.
					CityInfo temp = dbUtils.findFirst(Selector.from(CityInfo.class).where("areaId","=",listDataCity.get(position).getAreaId()));
					if(temp!=null){
						ToastUtils.showAnToast(context, "请不要重复添加城市");
					}else {
						returnResult(listDataCity.get(position).getAreaId(),listDataCity.get(position).getNameCn());
					}
				} catch (DbException e) {
					e.printStackTrace();
				}
			}
		});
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
		// Sizes come from fixed pixel values converted by DensityUtil; the two lists at 600 each
		// fill the 1200 width given to ll_bg.
		tv_name_province = (TextView)findViewById(R.id.tv_name_province);
		tv_name_province.setTextSize(DensityUtil.px2dip41080p(context, 55));
		tv_name_city = (TextView)findViewById(R.id.tv_name_city);
		tv_name_city.setTextSize(DensityUtil.px2dip41080p(context, 55));
		ll_bg = (LinearLayout)findViewById(R.id.ll_bg);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)ll_bg.getLayoutParams();
		layoutParams.height = DensityUtil.px41080p(context, 960);
		layoutParams.width = DensityUtil.px41080p(context, 1200);
		ll_bg.setLayoutParams(layoutParams);
		listviewProvince = (ListView)findViewById(R.id.listview_province);
		LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams)listviewProvince.getLayoutParams();
		layoutParams1.height = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams1.width = DensityUtil.px41080p(context, 600);
		listviewProvince.setLayoutParams(layoutParams1);
		listviewCity = (ListView)findViewById(R.id.listview_city);
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams)listviewCity.getLayoutParams();
		layoutParams2.height = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams2.width = DensityUtil.px41080p(context, 600);
		listviewCity.setLayoutParams(layoutParams2);
	}
	
	void returnResult(int cityId,String cityName) {
		// Only a nonzero areaId is accepted; for zero nothing is logged and the activity stays
		// open. The analytics event records the city name, and the caller reads the id from the
		// "cityId" extra.
		if(cityId!=0){
			HashMap<String,String> hashMap = new HashMap<String,String>();
			hashMap.put(ConstantAnalytics.KEY_CITY_NAME, cityName);
			MobclickAgent.onEvent(context, ConstantAnalytics.ADD_CITY,hashMap);
			Intent result = new Intent();
			result.putExtra("cityId", cityId);
			setResult(RESULT_OK, result);
			finish();
		}
	}


	/**
	 * @category 获取省份下的城市数据
	 */
	public ArrayList<AreaInfo> getData(String provCn) {
		try {
			// Replaces listDataCity with the province's rows; on a DbException the previous list
			// is kept and returned.
			listDataCity = dbUtils.findAll(Selector.from(AreaInfo.class).where("provCn", "=", provCn));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return (ArrayList<AreaInfo>)listDataCity;
	}
	
	/**
	 * @category 获取省份
	 */
	public List<String> getDataProvince() {
		SqlInfo sqlInfo = new SqlInfo();
		// Grouping by provCn yields one row per province, ordered by the areaId SQLite reports for
		// each group.
		sqlInfo.setSql("select areaId,provCn from AreaInfo group by provCn order by areaId");
		try {
			List<DbModel> result = dbUtils.findDbModelAll(sqlInfo);
			for(DbModel m:result){
				// Appends to the existing field list, which onCreate creates empty just before the
				// first call.
				listDataProvince.add(m.getString("provCn"));
			}
		} catch (DbException e) {
			e.printStackTrace();
		}
		return listDataProvince;
	}
}
