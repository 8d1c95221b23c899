/*
 * Shows a city's name, an estimated current temperature and a three-row forecast for today,
 * tomorrow and the day after, in an inflated layout. Every constructor inflates the layout, looks
 * up the child views, then sizes texts and images through DensityUtil. setCacheWeather is the main
 * entry: from a cached CityInfo it fills the city, then the current temperature from a stored
 * value, from parsed current-weather JSON and from the parsed forecast, and hands today's forecast
 * entry to the listener. Each of those steps overwrites tv_current_temp, so the forecast-based
 * estimate wins whenever a forecast is present.
 */
package com.elralio.weathertv.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elralio.weathertv.R;
import com.elralio.weathertv.bean.CityInfo;
import com.elralio.weathertv.bean.CurrentWInfo;
import com.elralio.weathertv.bean.DetailWeather;
import com.elralio.weathertv.smartweather.WeatherUtils;
import com.elralio.weathertv.utils.DensityUtil;
import com.elralio.weathertv.utils.SharedPrefreUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

public class WeatherViewDetail extends LinearLayout {

    private TextView tv_city_name, tv_current_temp, tv_date1, tv_date2, tv_date3, tv_weather1, tv_weather2, tv_weather3, tv_temp1, tv_temp2, tv_temp3, tv_wind1, tv_wind2, tv_wind3;
    private ImageView iv_location_city, iv_weather1_img, iv_weather2_img, iv_weather3_img;
    private LinearLayout ll_top;
    Context context;


    /**
     * Told of today's forecast entry each time setCacheWeather fills the forecast rows.
     */
    public interface OnWeatherChangeListener {
        void changeImageBg(DetailWeather detailWeather);
    }


    /**
     * initView must run before initSize, which reads the views it looks up.
     */
    public WeatherViewDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initSize();
    }

    @SuppressLint("NewApi")
    public WeatherViewDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
        initSize();
    }

    public WeatherViewDetail(Context context) {
        super(context);
        this.context = context;
        initView();
        initSize();
    }

    @SuppressLint("NewApi")
    private void initView() {
        // The layout is attached to this view, so findViewById below searches its children.
        inflate(context, R.layout.weather_view_detail, this);
        tv_city_name = (TextView) findViewById(R.id.tv_city_name);
        tv_current_temp = (TextView) findViewById(R.id.tv_current_temp);

        iv_location_city = (ImageView) findViewById(R.id.iv_location_city);

        tv_date1 = (TextView) findViewById(R.id.tv_date1);
        tv_weather1 = (TextView) findViewById(R.id.tv_weather1);
        iv_weather1_img = (ImageView) findViewById(R.id.iv_weather1_img);
        tv_temp1 = (TextView) findViewById(R.id.tv_temp1);
        tv_wind1 = (TextView) findViewById(R.id.tv_wind1);

        tv_date2 = (TextView) findViewById(R.id.tv_date2);
        tv_weather2 = (TextView) findViewById(R.id.tv_weather2);
        iv_weather2_img = (ImageView) findViewById(R.id.iv_weather2_img);
        tv_temp2 = (TextView) findViewById(R.id.tv_temp2);
        tv_wind2 = (TextView) findViewById(R.id.tv_wind2);

        tv_date3 = (TextView) findViewById(R.id.tv_date3);
        tv_weather3 = (TextView) findViewById(R.id.tv_weather3);
        iv_weather3_img = (ImageView) findViewById(R.id.iv_weather3_img);
        tv_temp3 = (TextView) findViewById(R.id.tv_temp3);
        tv_wind3 = (TextView) findViewById(R.id.tv_wind3);
        ll_top = (LinearLayout) findViewById(R.id.ll_top);
    }

    private void initSize() {
        // setTextSize takes these values in scaled pixels, while the image and bar sizes below are
        // set as raw layout pixels.
        float detailTextSize = DensityUtil.px2dip41080p(context, 35);
        float citySize = DensityUtil.px2dip41080p(context, 70);
        int imageWidth = DensityUtil.px41080p(context, 180);
        tv_city_name.setTextSize(citySize);
        tv_current_temp.setTextSize(citySize);

        // These casts hold only while each view's parent in the layout is a LinearLayout;
        // otherwise they throw ClassCastException.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) iv_location_city
                .getLayoutParams();
        linearParams.width = DensityUtil.px41080p(context, 50);
        linearParams.height = DensityUtil.px41080p(context, 50);
        iv_location_city.setLayoutParams(linearParams);

        tv_date1.setTextSize(detailTextSize);
        tv_weather1.setTextSize(detailTextSize);
        tv_temp1.setTextSize(detailTextSize);
        tv_wind1.setTextSize(detailTextSize);

        tv_date2.setTextSize(detailTextSize);
        tv_weather2.setTextSize(detailTextSize);
        tv_temp2.setTextSize(detailTextSize);
        tv_wind2.setTextSize(detailTextSize);

        tv_date3.setTextSize(detailTextSize);
        tv_weather3.setTextSize(detailTextSize);
        tv_temp3.setTextSize(detailTextSize);
        tv_wind3.setTextSize(detailTextSize);

        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) iv_weather1_img
                .getLayoutParams();
        linearParams1.width = imageWidth;
        linearParams1.height = imageWidth;
        iv_weather1_img.setLayoutParams(linearParams1);

        LinearLayout.LayoutParams linearParams2 = (LinearLayout.LayoutParams) iv_weather2_img
                .getLayoutParams();
        linearParams2.width = imageWidth;
        linearParams2.height = imageWidth;
        iv_weather2_img.setLayoutParams(linearParams2);

        LinearLayout.LayoutParams linearParams3 = (LinearLayout.LayoutParams) iv_weather3_img
                .getLayoutParams();
        linearParams3.width = imageWidth;
        linearParams3.height = imageWidth;
        iv_weather3_img.setLayoutParams(linearParams3);

        // The top bar spans the full width at a fixed scaled height.
        LinearLayout.LayoutParams linearParams4 = (LinearLayout.LayoutParams) ll_top.getLayoutParams();
        linearParams4.width = LinearLayout.LayoutParams.MATCH_PARENT;
        linearParams4.height = DensityUtil.px41080p(context, 140);
        ll_top.setLayoutParams(linearParams4);


    }

    public void setCity(CityInfo city) {
        // A null city changes nothing; an empty name leaves the name and location icon as they
        // were.
        if (city != null) {
            if (!TextUtils.isEmpty(city.getNameCn())) {
                tv_city_name.setText(city.getNameCn());
                // The location icon shows only for the city whose area id matches the stored
                // locationCityId, which reads as 0 when none is saved.
                if (city.getAreaId() == SharedPrefreUtils.getInt(context,"locationCityId",0)) {
                    iv_location_city.setVisibility(VISIBLE);
                } else {
                    iv_location_city.setVisibility(GONE);
                }
            }
            invalidate();
        }

    }

    public void setCurrentWerther(CurrentWInfo cInfo) {
        if (cInfo != null) {
            // Shows the parsed temperature as given, with °C appended, without estimating.
            tv_current_temp.setText(cInfo.getTemp() + "°C");
            invalidate();
        }
    }

    public void setCurrentWerther(String temp_day, String temp_night) {
        // An empty day high is replaced by the low plus 10, so a low of 12 gives 22 and 12. The
        // low must always parse as an int, and the high too when present, or NumberFormatException
        // escapes.
        if (!TextUtils.isEmpty(temp_day)) {
            setDayOrNightCurrentTemp(Integer.parseInt(temp_day), Integer.parseInt(temp_night));
        } else {
            setDayOrNightCurrentTemp(Integer.parseInt(temp_night) + 10, Integer.parseInt(temp_night));
        }
    }

    private int getTempPortion(int count, int site) {
        // Returns site sixths of the span, cut toward zero: span 10 and site 4 give 10/6 × 4 ≈
        // 6.67, so 6.
        float temp = count / 6f;
        return (int) (site * temp);
    }

    // Estimates the current temperature from the day's high and low, by two-hour slot.
    private void setDayOrNightCurrentTemp(int temp_day, int temp_night) {
        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int tempSpan = Math.abs(temp_day - temp_night);
        int finaltemp = 0;
        // The slot comes from the device's current hour of day. Hours 0 to 2 give the high minus
        // the whole span, which is the low when the high is not below it; from 2 to 14 the value
        // climbs from the low by one to six sixths of the span, and from 14 to 24 it falls from
        // the high by one to five. Results are clamped at the high while climbing and at the low
        // while falling. High 22 and low 12 give 12 + 6 = 18 at 9 o'clock and 22 - 3 = 19 at 17
        // o'clock.
        if (hour >= 0 && hour < 2) {
            finaltemp = temp_day - getTempPortion(tempSpan, 6);
            if (finaltemp < temp_night) finaltemp = temp_night;
        } else if (hour >= 2 && hour < 4) {
            finaltemp = temp_night + getTempPortion(tempSpan, 1);
            if (finaltemp > temp_day) finaltemp = temp_day;
        } else if (hour >= 4 && hour < 6) {
            finaltemp = temp_night + getTempPortion(tempSpan, 2);
            if (finaltemp > temp_day) finaltemp = temp_day;
        } else if (hour >= 6 && hour < 8) {
            finaltemp = temp_night + getTempPortion(tempSpan, 3);
            if (finaltemp > temp_day) finaltemp = temp_day;
        } else if (hour >= 8 && hour < 10) {
            finaltemp = temp_night + getTempPortion(tempSpan, 4);
            if (finaltemp > temp_day) finaltemp = temp_day;
        } else if (hour >= 10 && hour < 12) {
            finaltemp = temp_night + getTempPortion(tempSpan, 5);
            if (finaltemp > temp_day) finaltemp = temp_day;
        } else if (hour >= 12 && hour < 14) {
            finaltemp = temp_night + getTempPortion(tempSpan, 6);
            if (finaltemp > temp_day) finaltemp = temp_day;
        } else if (hour >= 14 && hour < 16) {
            finaltemp = temp_day - getTempPortion(tempSpan, 1);
            if (finaltemp < temp_night) finaltemp = temp_night;
        } else if (hour >= 16 && hour < 18) {
            finaltemp = temp_day - getTempPortion(tempSpan, 2);
            if (finaltemp < temp_night) finaltemp = temp_night;
        } else if (hour >= 18 && hour < 20) {
            finaltemp = temp_day - getTempPortion(tempSpan, 3);
            if (finaltemp < temp_night) finaltemp = temp_night;
        } else if (hour >= 20 && hour < 22) {
            finaltemp = temp_day - getTempPortion(tempSpan, 4);
            if (finaltemp < temp_night) finaltemp = temp_night;
        } else {
            finaltemp = temp_day - getTempPortion(tempSpan, 5);
            if (finaltemp < temp_night) finaltemp = temp_night;
        }

        tv_current_temp.setText(finaltemp + "°C");
        invalidate();
    }

    private static int getRandomNum(int max, int min) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Tomorrow and the day after are shown only when beans holds them. Every code field read must
     * parse as an int. Only today falls back to night fields when its day weather is empty;
     * tomorrow and the day after always read day fields.
     */
    public void setDetailWeather(ArrayList<DetailWeather> beans, CityInfo mCity) {
        // beans must hold at least one entry, as an empty list throws at get(0), and mCity must
        // not be null when today's day weather is empty.
        tv_date1.setText("今天");
        if (TextUtils.isEmpty(beans.get(0).getWeatherDay())) {
            tv_weather1.setText(WeatherUtils.getWeatherName(Integer.parseInt(beans.get(0).getWeatherNight())));
            // Today's high falls back to the city's stored day temperature, or to the low plus 10
            // when that is empty too, e.g. low 12 shows 22°C ~ 12°C.
            if (TextUtils.isEmpty(mCity.getDayTemp())) {
                tv_temp1.setText((Integer.parseInt(beans.get(0).getTempNight()) + 10) + "°C" + " ~ " + beans.get(0).getTempNight() + "°C");
            } else {
                tv_temp1.setText((mCity.getDayTemp() + "°C" + " ~ " + beans.get(0).getTempNight() + "°C"));
            }

            tv_wind1.setText(WeatherUtils.getWindDirectionName(Integer.parseInt(beans.get(0).getWindNight())) + WeatherUtils.getWindSpeedName(Integer.parseInt(beans.get(0).getWindSpeedNight())));
            iv_weather1_img.setImageResource(WeatherUtils.getSmallImageFromCode(Integer.parseInt(beans.get(0).getWeatherNight())));
        } else {
            // On the day path both temperatures are shown as the bean gives them, with no fallback
            // for an empty value.
            tv_weather1.setText(WeatherUtils.getWeatherName(Integer.parseInt(beans.get(0).getWeatherDay())));
            tv_temp1.setText(beans.get(0).getTempDay() + "°C" + " ~ " + beans.get(0).getTempNight() + "°C");

            tv_wind1.setText(WeatherUtils.getWindDirectionName(Integer.parseInt(beans.get(0).getWindDay())) + WeatherUtils.getWindSpeedName(Integer.parseInt(beans.get(0).getWindSpeedDay())));
            iv_weather1_img.setImageResource(WeatherUtils.getSmallImageFromCode(Integer.parseInt(beans.get(0).getWeatherDay())));
        }
        // The estimate always uses today's own day and night temperatures, so it ignores the
        // city's stored day temperature used in the row above and falls back to the low plus 10
        // instead.
        setCurrentWerther(beans.get(0).getTempDay(), beans.get(0).getTempNight());

        // With fewer entries the second and third rows keep whatever text and icon they held
        // before.
        if (beans.size() > 1) {
            tv_date2.setText("明天");
            tv_weather2.setText(WeatherUtils.getWeatherName(Integer.parseInt(beans.get(1).getWeatherDay())));
            tv_temp2.setText(beans.get(1).getTempDay() + "°C" + " ~ " + beans.get(1).getTempNight() + "°C");
            tv_wind2.setText(WeatherUtils.getWindDirectionName(Integer.parseInt(beans.get(1).getWindDay())) + WeatherUtils.getWindSpeedName(Integer.parseInt(beans.get(1).getWindSpeedDay())));
            iv_weather2_img.setImageResource(WeatherUtils.getSmallImageFromCode(Integer.parseInt(beans.get(1).getWeatherDay())));
        }

        if (beans.size() > 2) {
            tv_date3.setText("后天");
            tv_weather3.setText(WeatherUtils.getWeatherName(Integer.parseInt(beans.get(2).getWeatherDay())));
            tv_temp3.setText(beans.get(2).getTempDay() + "°C" + " ~ " + beans.get(2).getTempNight() + "°C");
            tv_wind3.setText(WeatherUtils.getWindDirectionName(Integer.parseInt(beans.get(2).getWindDay())) + WeatherUtils.getWindSpeedName(Integer.parseInt(beans.get(2).getWindSpeedDay())));
            iv_weather3_img.setImageResource(WeatherUtils.getSmallImageFromCode(Integer.parseInt(beans.get(2).getWeatherDay())));
        }
        invalidate();
    }

    public void setCacheWeather(CityInfo mCity) {
        // A null city is ignored; a city without JSON only updates the name and the stored current
        // temperature.
        if (mCity != null) {
            setCity(mCity);
            if (!TextUtils.isEmpty(mCity.getCurrentTemp())) {
                tv_current_temp.setText(mCity.getCurrentTemp() + "°C");
            }

            if (!TextUtils.isEmpty(mCity.getJsonCurrent())) {
                // A parse result of null leaves the stored temperature shown.
                CurrentWInfo cInfo = WeatherUtils.parseJsonWeatherCurrent(mCity.getJsonCurrent());
                if (cInfo != null) {
                    setCurrentWerther(cInfo);
                }
            }

            if (!TextUtils.isEmpty(mCity.getJsonDetail())) {
                ArrayList<DetailWeather> beans = WeatherUtils.parseJsonWeatherForecast(mCity.getJsonDetail());
                // The listener hears of today's entry only after the rows are filled, and only
                // when the parse gave at least one entry.
                if (beans != null && beans.size() > 0) {
                    setDetailWeather(beans, mCity);
                    if (onWeatherChangeListener != null)
                        onWeatherChangeListener.changeImageBg(beans.get(0));
                }
            }
            invalidate();
        }
    }

    /**
     * Null until set; every use checks it first.
     */
    private OnWeatherChangeListener onWeatherChangeListener;

    public void setOnWeatherChangeListener(OnWeatherChangeListener onWeatherChangeListener) {
        this.onWeatherChangeListener = onWeatherChangeListener;
    }

}
