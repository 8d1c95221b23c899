/*
 * Supplies list rows for AreaInfo entries, each showing the area's Chinese name and a location
 * marker. The constructor reads the stored location city id once, so an id saved later shows only
 * in a new adapter. When no recycled row is given, getView inflates add_city_item, sizes the row,
 * text and icon through DensityUtil, and caches the views in a ViewHolder kept as the row's tag.
 * Later calls with a recycled row reuse that holder and only rebind the name and the marker's
 * visibility.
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
import com.elralio.weathertv.bean.AreaInfo;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import java.util.ArrayList;

public class AddCityDialogAdapter extends BaseAdapter {
	private ArrayList<AreaInfo> list;
	private LayoutInflater inflater;
	private Context context;
	/**
	 * Area id of the saved location city, read under the key "locationCityId"; it is 0 when the
	 * key is absent.
	 */
	private int locationCityId;

	public AddCityDialogAdapter(Context context, ArrayList<AreaInfo> list) {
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
		AreaInfo areaInfo = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.add_city_item, null);

			holder.rl_listview_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_listview_item);

			// The cast requires rl_listview_item's parent in add_city_item to be a LinearLayout;
			// otherwise a ClassCastException is thrown here.
			LinearLayout.LayoutParams rl_listview_itemLayoutParams = (LinearLayout.LayoutParams) holder.rl_listview_item
					.getLayoutParams();
			rl_listview_itemLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			// The row height comes from DensityUtil.px41080p applied to 120, and the icon below
			// uses 40 for both sides.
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
			
			// Storing the holder as the tag lets a recycled row skip the lookups and sizing above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tv_city_name.setText(areaInfo.getNameCn());
		
		// Visibility is set in both branches because a recycled row may still show the marker of
		// the area it held before.
		if(areaInfo.getAreaId() == locationCityId)
		{
			holder.iv_location_city.setVisibility(View.VISIBLE);
		}
		else
		{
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
