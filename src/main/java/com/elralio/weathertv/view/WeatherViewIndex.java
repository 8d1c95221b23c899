/*
 * Shows up to three weather index entries (name, level and description) in a compound layout
 * inflated from weather_view_index. Each constructor inflates the layout and looks up the child
 * views before sizing them. Data arrives in one of two ways: as a parsed IndexBean list through
 * setIndexWeather, or as a CityInfo whose cached JSON setCacheWeather parses with WeatherUtils and
 * passes on to setIndexWeather.
 */
package com.elralio.weathertv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.IndexBean;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.DensityUtil;

import java.util.ArrayList;

public class WeatherViewIndex extends LinearLayout{
	
	Context context;
	private LinearLayout  ll_index,ll_top;
	private TextView tv_index1,tv_index2,tv_index3,tv_index1_description,
	        tv_index2_description,tv_index3_description;
			
	@SuppressLint("NewApi")
	public WeatherViewIndex(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		// initView must run before initSize, because initSize dereferences the text views and
		// reads the children's layout params, which are null until the layout is inflated.
		initView();
		initSize();
	}

	public WeatherViewIndex(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
		initSize();
	}

	public WeatherViewIndex(Context context) {
		super(context);
		this.context = context;
		initView();
		initSize();
	}
	
	@SuppressLint("NewApi")
	private void initView() {
		inflate(context, R.layout.weather_view_index, this);
		tv_index1 = (TextView) findViewById(R.id.tv_index1);
		tv_index1_description = (TextView) findViewById(R.id.tv_index1_description);
		tv_index2 = (TextView) findViewById(R.id.tv_index2);
		tv_index2_description = (TextView) findViewById(R.id.tv_index2_description);
		tv_index3 = (TextView) findViewById(R.id.tv_index3);
		tv_index3_description = (TextView) findViewById(R.id.tv_index3_description);
		ll_index = (LinearLayout) findViewById(R.id.ll_index);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
	}
	
	private void initSize() {
		// Text sizes come from fixed pixel values (40 for the index line, 28 for descriptions)
		// converted by DensityUtil, and setTextSize(float) reads the result as sp.
		float indexTextSize = DensityUtil.px2dip41080p(context, 40);
		float descriptionTextSize = DensityUtil.px2dip41080p(context, 28);
		tv_index1.setTextSize(indexTextSize);
		tv_index1_description.setTextSize(descriptionTextSize);
		tv_index2.setTextSize(indexTextSize);
		tv_index2_description.setTextSize(descriptionTextSize);
		tv_index3.setTextSize(indexTextSize);
		tv_index3_description.setTextSize(descriptionTextSize);
		
		// The cast needs ll_index's parent in the inflated layout to be a LinearLayout, or it
		// throws ClassCastException; setLayoutParams is what makes the new width and height take
		// effect.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ll_index.getLayoutParams();
		linearParams.width = DensityUtil.px41080p(context, 900);
		linearParams.height = LayoutParams.MATCH_PARENT;
		ll_index.setLayoutParams(linearParams); 
		
		LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
		linearParams1.width = LayoutParams.MATCH_PARENT;
		linearParams1.height = DensityUtil.px41080p(context, 220);
		ll_top.setLayoutParams(linearParams1); 
	}
	
	/**
	 * beans must hold at least one entry; up to the first three are shown, in list order.
	 */
	public void setIndexWeather(ArrayList<IndexBean> beans) {
		// Each row joins name and level with a full-width colon, so a bean named X with level Y
		// shows as X：Y.
		tv_index1.setText(beans.get(0).getIndexName() + "：" + beans.get(0).getIndexLevel());
		tv_index1_description.setText(beans.get(0).getIndexDescription());
		// Rows beyond the list's size are not cleared, so with two beans the third row keeps
		// whatever text it showed before.
		if (beans.size() > 1) {
			tv_index2.setText(beans.get(1).getIndexName() + "：" + beans.get(1).getIndexLevel());
			tv_index2_description.setText(beans.get(1).getIndexDescription());
		}
		if (beans.size() > 2) {
			tv_index3.setText(beans.get(2).getIndexName() + "：" + beans.get(2).getIndexLevel());
			tv_index3_description.setText(beans.get(2).getIndexDescription());
		}
		invalidate();
	}
	
	public void setCacheWeather(CityInfo cityInfo) {
		if (cityInfo != null) {
			// Nothing is set when the city is null, its cached JSON is empty or parsing gives no
			// entries. This keeps an empty list from reaching setIndexWeather, where get(0) would
			// throw.
			if (!TextUtils.isEmpty(cityInfo.getJsonIndex())) {
				ArrayList<IndexBean> beans = WeatherUtils.parseJsonWeatherIndex(cityInfo.getJsonIndex());
				if (beans != null && beans.size() > 0) {
					setIndexWeather(beans);
				}
			}
			invalidate();
		}
	}

}
