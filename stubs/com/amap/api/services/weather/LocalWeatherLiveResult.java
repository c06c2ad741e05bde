/*
 * Plain stand-in for com.amap.api.services.weather.LocalWeatherLiveResult (AMap search SDK): the
 * answer to a live weather search. The stand-in WeatherSearch never produces one.
 */
package com.amap.api.services.weather;

public class LocalWeatherLiveResult {

    private LocalWeatherLive liveResult;

    public LocalWeatherLive getLiveResult() {
        return liveResult;
    }
}
