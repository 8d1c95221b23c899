/*
 * Supplies list rows for plain name strings and marks the row whose text equals the saved location
 * city name. The constructor reads that name once under "locationCityName", defaulting to an empty
 * string. getView inflates add_province_item only when no recycled row is given, sizes the row,
 * text and icon through DensityUtil, and stores a ViewHolder as the row's tag. Every call then
 * sets the row's text and the marker's visibility from the string at that position.
 */
package com.elralio.weathertv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elralio.weathertv.R;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import java.util.ArrayList;

public class AddProvinceDialogAdapter extends BaseAdapter {
	private ArrayList<String> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Compared with each row's string; the empty default matches only an empty list entry.
	 */
	private String locationCityName = "";

	public AddProvinceDialogAdapter(Context context, ArrayList<String> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		locationCityName = SharedPrefreUtils.getString(context, "locationCityName", "");
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		String cityName = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.add_province_item,
					null);

			holder.rl_listview_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_listview_item);

			// The cast requires rl_listview_item's parent in add_province_item to be a
			// LinearLayout, and iv_location_city's parent must be a RelativeLayout for the cast
			// below.
			LinearLayout.LayoutParams rl_listview_itemLayoutParams = (LinearLayout.LayoutParams) holder.rl_listview_item
					.getLayoutParams();
			rl_listview_itemLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			rl_listview_itemLayoutParams.height = DensityUtil.px41080p(
					context, 120);
			holder.rl_listview_item
					.setLayoutParams(rl_listview_itemLayoutParams);

			holder.tv_city_name = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			holder.tv_city_name.setTextSize(DensityUtil.px2dip41080p(context,
					45));

			holder.iv_location_city = (ImageView) convertView
					.findViewById(R.id.iv_location_city);
			RelativeLayout.LayoutParams iv_location_cityLayoutParams = (RelativeLayout.LayoutParams) holder.iv_location_city
					.getLayoutParams();
			iv_location_cityLayoutParams.width = DensityUtil.px41080p(context,
					40);
			iv_location_cityLayoutParams.height = DensityUtil.px41080p(context,
					40);
			holder.iv_location_city.setLayoutParams(iv_location_cityLayoutParams);

			// Reused rows read this holder back, so the sizing above runs once per inflated row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tv_city_name.setText(cityName);

		// The match is exact and case-sensitive; a null entry in the list would throw here.
		if (cityName.equals(locationCityName)) {
			holder.iv_location_city.setVisibility(View.VISIBLE);
		} else {
			holder.iv_location_city.setVisibility(View.GONE);
		}

		return convertView;
	}

	private static class ViewHolder {
		ImageView iv_location_city;
		RelativeLayout rl_listview_item;
		TextView tv_city_name;
	}

}
