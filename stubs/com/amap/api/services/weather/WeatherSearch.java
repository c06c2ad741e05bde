/*
 * Plain stand-in for com.amap.api.services.weather.WeatherSearch (AMap search SDK). There is no
 * weather service here: searchWeatherAsyn answers a live query, for whatever city it asks, with one
 * plain live weather (晴, 20 degrees, wind power 3, humidity 50%) and the SDK's success code 1000,
 * on the main thread, so the form fills and the user corrects it by hand. A forecast query gets
 * "no result" (a null result with rCode 1804, the SDK's network error).
 */
package com.amap.api.services.weather;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class WeatherSearch {

    public interface OnWeatherSearchListener {
        void onWeatherLiveSearched(LocalWeatherLiveResult result, int rCode);

        void onWeatherForecastSearched(LocalWeatherForecastResult result, int rCode);
    }

    private static final int SUCCESS = 1000;
    private static final int NO_SERVICE = 1804;

    private WeatherSearchQuery query;
    private OnWeatherSearchListener listener;

    public WeatherSearch(Context context) {
    }

    public WeatherSearchQuery getQuery() {
        return query;
    }

    public void setQuery(WeatherSearchQuery query) {
        this.query = query;
    }

    public void setOnWeatherSearchListener(OnWeatherSearchListener listener) {
        this.listener = listener;
    }

    /** Answers a live query through onWeatherLiveSearched, any other through onWeatherForecastSearched. */
    public void searchWeatherAsyn() {
        final OnWeatherSearchListener target = listener;
        final boolean live = query == null || query.getType() == WeatherSearchQuery.WEATHER_TYPE_LIVE;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (target == null) return;
            if (live) {
                target.onWeatherLiveSearched(new LocalWeatherLiveResult(new LocalWeatherLive("晴", "20", "3", "50")), SUCCESS);
            } else {
                target.onWeatherForecastSearched(null, NO_SERVICE);
            }
        });
    }
}
