/*
 * Plain stand-in for com.amap.api.services.weather.WeatherSearch (AMap search SDK). There is no
 * weather service here: searchWeatherAsyn reports "no result" (a null result with rCode 1804, the
 * SDK's network error; 1000 would be success) to the listener on the main thread, so the user picks
 * the weather by hand.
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
                target.onWeatherLiveSearched(null, NO_SERVICE);
            } else {
                target.onWeatherForecastSearched(null, NO_SERVICE);
            }
        });
    }
}
