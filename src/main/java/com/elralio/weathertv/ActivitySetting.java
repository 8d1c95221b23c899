/*
 * Builds a settings screen with three rows: the boot weather alert toggle, the timed weather
 * alert, and the auto-update toggle. Each row's state is read from shared preferences when the
 * screen is created. A click changes that row's bean in place, writes the new value back under the
 * same key and refreshes the list. Turning a feature off also sends an analytics event. initSize
 * must run before initSettingData, because it finds the ListView that initSettingData attaches the
 * adapter to.
 */
package com.elralio.weathertv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elralio.analysis.agent.ElralioAnalysisAgent;
import com.elralio.weathertv.adapter.SettingAdapter;
import com.elralio.weathertv.bean.SettingBean;
import com.elralio.weathertv.db.DbHelper;
import com.elralio.weathertv.service.ScrollService;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;
import com.lidroid.xutils.DbUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ActivitySetting extends Activity {

    private Context context;
    private ListView listView;

    private TextView tv_name;

    private TextView tv_about1;
    private TextView tv_about2;
    private TextView tv_version;

    private LinearLayout ll_bg;
    private RelativeLayout rl_about;
    private ImageView iv_icon;
    private ImageView iv_about;

    private DbUtils dbUtils;

    /**
     * The rows are added in a fixed order, and the click handler treats the list position as the
     * row identity, so positions 0, 1 and 2 must keep this order.
     */
    private ArrayList<SettingBean> beans;
    private SettingAdapter settingAdapter;
    public static final String SETTING_BOOT_ALERT = "setting_boot_alert";
    public static final String SETTING_AUTO_UPDATE = "setting_auto_update";
    /**
     * Holds an int from 0 to 3 that the timed-alert row cycles through.
     */
    public static final String SETTING_DESKTOP_SCROLL_ALERT_TPYE = "setting_desktop_scroll_alert_tpye";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        context = this;
        dbUtils = DbHelper.getDbUtils(context);
        beans = new ArrayList<SettingBean>();
        // Order matters: listView is null until initSize runs, so calling initSettingData first
        // would throw when the adapter is set.
        initSize();
        initSettingData();

    }

    /**
     * 初始化数据
     */
    private void initSettingData() {

        // Bean0
        SettingBean settingBean0 = new SettingBean();
        settingBean0.setName("开机天气播报");
        // The default is true, so boot alerts count as on until the user turns them off.
        settingBean0.setOpen(SharedPrefreUtils.getBoolean(context, SETTING_BOOT_ALERT, true));
        // Type 0 marks an on/off row, as for the auto-update row below. The timed row uses type 1.
        settingBean0.setType(0);
        beans.add(settingBean0);

        // Bean1
        SettingBean settingBean1 = new SettingBean();
        settingBean1.setName("定时天气播报");
        settingBean1.setType(1);
        // The default is 0 when nothing has been stored yet.
        settingBean1.setTimeType(SharedPrefreUtils.getInt(context, SETTING_DESKTOP_SCROLL_ALERT_TPYE, 0));
        beans.add(settingBean1);

        // Bean2
        SettingBean settingBean2 = new SettingBean();
        settingBean2.setName("自动更新天气");
        settingBean2.setOpen(SharedPrefreUtils.getBoolean(context, SETTING_AUTO_UPDATE, true));
        settingBean2.setType(0);
        beans.add(settingBean2);

        settingAdapter = new SettingAdapter(context, beans);
        listView.setAdapter(settingAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean is changed in place, so the adapter sees the new state once it is
                // notified below.
                SettingBean bean = beans.get(position);
                switch (position) {
                    case 0:
                        // The flag is flipped. Only the on-to-off change is reported to analytics.
                        if (bean.isOpen()) {
                            bean.setOpen(false);
                            MobclickAgent.onEvent(context, ConstantAnalytics.COLSE_BOOT_COMPLETED);
                        } else {
                            bean.setOpen(true);
                        }
                        SharedPrefreUtils.putBoolean(context, SETTING_BOOT_ALERT, bean.isOpen());
                        break;
                    case 1:
                        // The value cycles 0 to 1 to 2 to 3 and back to 0. For example, a stored 2
                        // becomes 3, sends the close-scroll event and saves 3. A value outside 0
                        // to 3 matches no case and is saved unchanged.
                        switch (bean.getTimeType()){
                            case 0:
                                bean.setTimeType(1);
                                break;
                            case 1:
                                bean.setTimeType(2);
                                break;
                            case 2:
                                bean.setTimeType(3);
                                MobclickAgent.onEvent(context, ConstantAnalytics.COLSE_SCROLL_DESKTOP);
                                break;
                            case 3:
                                bean.setTimeType(0);
                                break;
                        }
                        // The new value is saved before ScrollService is started, so it is already
                        // stored when the service starts.
                        SharedPrefreUtils.putInt(context,SETTING_DESKTOP_SCROLL_ALERT_TPYE,bean.getTimeType());
                        context.startService(new Intent(context,ScrollService.class));
                        break;
                    case 2:
                        if (bean.isOpen()) {
                            bean.setOpen(false);
                            MobclickAgent.onEvent(context, ConstantAnalytics.COLSE_AUTO_UPDATE);
                        } else {
                            bean.setOpen(true);
                        }
                        SharedPrefreUtils.putBoolean(context, SETTING_AUTO_UPDATE, bean.isOpen());
                        break;
                }
                // Redraws the rows so the changed bean is shown. This runs for every position.
                settingAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Umeng and internal analytics sessions are resumed here and paused in onPause,
        // keeping each visit bracketed.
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
     * Finds the views and sizes them from measurements on a 1080p design through DensityUtil, so
     * the layout scales with the screen.
     */
    private void initSize() {
        listView = (ListView) findViewById(R.id.listview_set);

        tv_name = (TextView) findViewById(R.id.tv_name);
        // Text sizes go through px2dip41080p because setTextSize takes scaled units. View sizes
        // use px41080p pixels.
        tv_name.setTextSize(DensityUtil.px2dip41080p(context, 55));

        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        // The cast needs ll_bg's parent in the layout to be a LinearLayout, otherwise it throws
        // ClassCastException.
        LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) ll_bg.getLayoutParams();
        llParams.height = DensityUtil.px41080p(context, 960);
        llParams.width = DensityUtil.px41080p(context, 960);
        ll_bg.setLayoutParams(llParams);

        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        LinearLayout.LayoutParams llParams1 = (LinearLayout.LayoutParams) rl_about.getLayoutParams();
        llParams1.height = DensityUtil.px41080p(context, 400);
        // Only the height is scaled. The width still fills the parent.
        llParams1.width = LinearLayout.LayoutParams.MATCH_PARENT;
        rl_about.setLayoutParams(llParams1);


        // The same scaled value is used for width and height, which keeps the icon square. The
        // about image below does the same with 180.
        int iconHight = DensityUtil.px41080p(context, 80);
        iv_icon = (ImageView) findViewById(R.id.iv_icon);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_icon.getLayoutParams();
        params.height = iconHight;
        params.width = iconHight;
        iv_icon.setLayoutParams(params);

        int aboutHight = DensityUtil.px41080p(context, 180);
        iv_about = (ImageView) findViewById(R.id.iv_about);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) iv_about.getLayoutParams();
        params2.height = aboutHight;
        params2.width = aboutHight;
        iv_about.setLayoutParams(params2);

        // One size is shared by all three about texts.
        float aboutSize = DensityUtil.px2dip41080p(context, 25);
        tv_about1 = (TextView) findViewById(R.id.tv_about1);
        tv_about1.setTextSize(aboutSize);

        tv_about2 = (TextView) findViewById(R.id.tv_about2);
        tv_about2.setTextSize(aboutSize);

        tv_version = (TextView) findViewById(R.id.tv_version);
        tv_version.setTextSize(aboutSize);
        // Shows the app name followed by "V" and the version name, or "V1.0.0" if the lookup
        // fails.
        tv_version.setText(getResources().getString(R.string.app_name) + "V" + getVersion(context));

    }

    /**
     * 获取版本号
     *
     * @param context 上下文环境
     * @return 返回版本号，失败返回预设值
     */
    private String getVersion(Context context) {
        // Asks PackageManager for this app's own package with no extra flags and returns its
        // versionName.
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only logged, and the preset value is returned.
            e.printStackTrace();
            /** 返回预设值 */
            return "1.0.0";
        }
    }
}
