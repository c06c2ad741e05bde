/*
 * Plain stand-in for com.amap.api.services.weather.LocalWeatherLiveResult (AMap search SDK): the
 * answer to a live weather search, as the stand-in WeatherSearch gives it.
 */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private final LocalWeatherLive liveResult;

    LocalWeatherLiveResult(LocalWeatherLive liveResult) {
        this.liveResult = liveResult;
    }

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
