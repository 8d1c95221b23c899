/*
 * Supplies rows for a settings list in which each SettingBean is shown either as a time-choice
 * label or as an on/off SwitchView. getView inflates setting_item only when no recycled row is
 * given, sizes the row, both texts and the switch through DensityUtil, and caches the views in a
 * ViewHolder tag. On every call it sets the name and then picks a presentation from the bean's
 * type: type 1 shows the time label, and every other type shows the switch with its checked state.
 * One control is hidden whenever the other is shown, so a recycled row never displays both.
 */
package com.elralio.weathertv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.SettingBean;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.view.SwitchView;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {
	private ArrayList<SettingBean> list;
	private LayoutInflater inflater;
	private Context context;

	public SettingAdapter(Context context, ArrayList<SettingBean> list) {
		this.list = list;
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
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
		SettingBean settingBean = list.get(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = this.inflater.inflate(R.layout.setting_item,
					null);

			holder.rl_listview_item = (RelativeLayout) convertView
					.findViewById(R.id.rl_listview_item);

			// The cast requires rl_listview_item's parent in setting_item to be a LinearLayout;
			// the later casts require RelativeLayout parents for the time label and the switch.
			LinearLayout.LayoutParams rl_listview_itemLayoutParams = (LinearLayout.LayoutParams) holder.rl_listview_item
					.getLayoutParams();
			rl_listview_itemLayoutParams.width = LinearLayout.LayoutParams.FILL_PARENT;
			rl_listview_itemLayoutParams.height = DensityUtil.px41080p(
					context, 120);
			holder.rl_listview_item
					.setLayoutParams(rl_listview_itemLayoutParams);

			holder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			holder.tv_name.setTextSize(DensityUtil.px2dip41080p(context,
					45));

			holder.tv_timeType = (TextView) convertView
					.findViewById(R.id.tv_time_type);
			holder.tv_timeType.setTextSize(DensityUtil.px2dip41080p(context,
					40));
			RelativeLayout.LayoutParams tv_timeTypeLayoutParams = (RelativeLayout.LayoutParams) holder.tv_timeType
					.getLayoutParams();
			// The time label and the switch get the same size from 114 and 65, so either one fills
			// the same slot at the row's end.
			tv_timeTypeLayoutParams.width = DensityUtil
					.px41080p(context, 114);
			tv_timeTypeLayoutParams.height = DensityUtil.px41080p(context,
					65);
			holder.tv_timeType
					.setLayoutParams(tv_timeTypeLayoutParams);
			
			holder.switchButton = (SwitchView) convertView
					.findViewById(R.id.switch_button);
			RelativeLayout.LayoutParams switchButtonLayoutParams = (RelativeLayout.LayoutParams) holder.switchButton
					.getLayoutParams();
			switchButtonLayoutParams.width = DensityUtil
					.px41080p(context, 114);
			switchButtonLayoutParams.height = DensityUtil.px41080p(context,
					65);
			holder.switchButton
					.setLayoutParams(switchButtonLayoutParams);

			// Storing the holder lets recycled rows skip the lookups and the layout changes above.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tv_name.setText(settingBean.getName());
		// Only type 1 selects the time label; every other type value falls through to the switch
		// branch.
		if(settingBean.getType() == 1)
		{
			holder.switchButton.setVisibility(View.GONE);
			holder.tv_timeType.setVisibility(View.VISIBLE);
			// Values 0, 1 and 2 map to the two-, three- and four-hour labels and 3 maps to the off
			// label; any other value leaves the text the row already had.
			switch (settingBean.getTimeType()) {
			case 0:
				holder.tv_timeType.setText("2小时");
				break;
			case 1:
				holder.tv_timeType.setText("3小时");
				break;
			case 2:
				holder.tv_timeType.setText("4小时");
				break;
			case 3:
				holder.tv_timeType.setText("关闭");
				break;
			default:
				break;
			}
		}
		else
		{
			// The switch's checked state is set on every bind so that a recycled row shows this
			// bean's isOpen value instead of the previous bean's.
			holder.switchButton.setVisibility(View.VISIBLE);
			holder.tv_timeType.setVisibility(View.GONE);
			holder.switchButton.setChecked(settingBean.isOpen());
		}
		return convertView;
	}

	private static class ViewHolder {
		RelativeLayout rl_listview_item;
		TextView tv_name;
		SwitchView switchButton;
		TextView tv_timeType;
	}
}
