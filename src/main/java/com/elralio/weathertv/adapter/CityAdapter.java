/*
 * Feeds a grid of saved cities that can end with an extra "add" tile while fewer than maxSize
 * cities are listed. getCount and getItem both decide whether a position is a city or the add
 * slot, and getView follows the same rule to choose between girdview_city_item and
 * girdview_city_item_add. Each call inflates a fresh view and ignores convertView, so no row is
 * recycled. currentCityId is only stored and returned for callers.
 */
package com.elralio.weathertv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.utils.DensityUtil;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
	private ArrayList<CityInfo> list;
	private LayoutInflater inflater;
	/**
	 * Overwritten on each city row built; it holds only the views of the most recent one.
	 */
	private ViewHolder holder;
	private Context context;
	private int currentCityId = 0;
	/**
	 * With 7, the add tile appears while the list holds at most 6 cities.
	 */
	private int maxSize = 7;

	public CityAdapter(Context context, ArrayList<CityInfo> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCurrentCityId() {
		return currentCityId;
	}

	public void setCurrentCityId(int currentCityId) {
		this.currentCityId = currentCityId;
	}

	@Override
	public int getCount() {
		// With 3 cities this returns 4, so position 3 is the add tile; with 7 cities it returns 7
		// and no add tile is shown.
		return list.size() > (maxSize - 1) ? list.size() : list.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Positions past the last city yield the string "+" instead of a CityInfo, so callers must
		// check the type before casting.
		return ((list.size() == 0 && position == 0)
				|| list.size() <= (position)) ? "+" : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View tempView = null;
		// The same computed size is used for the add icon's width and height and for the city
		// label's height.
		int iconHeight = DensityUtil.px41080p(context, 100);
		if (list.size() == 0 && position == 0) {
			tempView = this.inflater.inflate(R.layout.girdview_city_item_add,
					null);
			ImageView iv_add = (ImageView) tempView.findViewById(R.id.iv_add);
			LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) iv_add
					.getLayoutParams();
			imageLayoutParams.height = iconHeight;
			imageLayoutParams.width = iconHeight;
			iv_add.setLayoutParams(imageLayoutParams);
		} else if (list.size() <= (position)) {
			tempView = this.inflater.inflate(R.layout.girdview_city_item_add,
					null);
			ImageView iv_add = (ImageView) tempView.findViewById(R.id.iv_add);
			LinearLayout.LayoutParams imageLayoutParams = (LinearLayout.LayoutParams) iv_add
					.getLayoutParams();
			imageLayoutParams.height = iconHeight;
			imageLayoutParams.width = iconHeight;
			iv_add.setLayoutParams(imageLayoutParams);
		} else {
			CityInfo cityInfo = list.get(position);
			tempView = this.inflater.inflate(R.layout.girdview_city_item, null);

			holder = new ViewHolder();
			holder.tv_city_name = (TextView) tempView
					.findViewById(R.id.tv_city_name);

			LinearLayout.LayoutParams tv_city_nameLayoutParams = (LinearLayout.LayoutParams) holder.tv_city_name
					.getLayoutParams();
			tv_city_nameLayoutParams.height = iconHeight;
			holder.tv_city_name.setLayoutParams(tv_city_nameLayoutParams);

			// Text size comes from DensityUtil.px2dip41080p applied to 45, the same as in the
			// other list adapters.
			holder.tv_city_name.setTextSize(DensityUtil.px2dip41080p(context,
					45));
			holder.tv_city_name.setText(cityInfo.getNameCn());
		}

		return tempView;
	}

	private static class ViewHolder {
		TextView tv_city_name;
	}
}
