/*
 * Supplies rows for the cities a user can remove, each showing the city name followed by its
 * province in full-width parentheses. The constructor reads the saved location city id once, with
 * 0 as the default. When no recycled row is given, getView inflates remove_city_item, sizes the
 * row, text and icon through DensityUtil, and keeps the looked-up views in a ViewHolder tag. Each
 * call rebinds the label and shows the location marker only for the city whose area id matches the
 * saved one.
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
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import java.util.ArrayList;

public class RemoveCityAdapter extends BaseAdapter {
	private ArrayList<CityInfo> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Read under the key "locationCityId", the same key AddCityDialogAdapter reads, so both lists
	 * mark the same area id.
	 */
	private int locationCityId;

	public RemoveCityAdapter(Context context, ArrayList<CityInfo> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		locationCityId = SharedPrefreUtils.getInt(context, "locationCityId", 0);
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
		CityInfo cityInfo = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.remove_city_item, null);

			holder.rl_listview_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_listview_item);

			// The cast requires rl_listview_item's parent in remove_city_item to be a
			// LinearLayout; the icon cast below requires a RelativeLayout parent.
			LinearLayout.LayoutParams rl_listview_itemLayoutParams = (LinearLayout.LayoutParams) holder.rl_listview_item
					.getLayoutParams();
			rl_listview_itemLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			rl_listview_itemLayoutParams.height = DensityUtil.px41080p(
					context, 120);
			holder.rl_listview_item.setLayoutParams(rl_listview_itemLayoutParams);

			holder.tv_city_name = (TextView) convertView
					.findViewById(R.id.tv_city_name);
			holder.tv_city_name.setTextSize(DensityUtil.px2dip41080p(context,
					45));

			holder.iv_location_city = (ImageView) convertView
					.findViewById(R.id.iv_location_city);
			RelativeLayout.LayoutParams iv_location_cityLayoutParams = (RelativeLayout.LayoutParams) holder.iv_location_city
					.getLayoutParams();
			iv_location_cityLayoutParams.width = DensityUtil
					.px41080p(context, 40);
			iv_location_cityLayoutParams.height = DensityUtil.px41080p(context,
					40);
			holder.iv_location_city
					.setLayoutParams(iv_location_cityLayoutParams);

			// Reused rows take the holder from the tag, so the sizing work runs only when a row is
			// first inflated.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For a city named A in province B the label reads "A（B）"; a null name or province is
		// concatenated as the text "null".
		holder.tv_city_name.setText(cityInfo.getNameCn() + "（"
				+ cityInfo.getProvCn() + "）");

		// Both branches set visibility, so a recycled row never keeps the marker of a city it
		// showed earlier.
		if (cityInfo.getAreaId() == locationCityId) {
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
