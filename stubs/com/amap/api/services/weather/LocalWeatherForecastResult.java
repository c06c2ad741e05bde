/*
 * Plain stand-in for com.amap.api.services.weather.LocalWeatherForecastResult (AMap search SDK): the
 * answer to a forecast search. The app reads nothing from it, and the stand-in WeatherSearch never
 * produces one.
 */
package com.amap.api.services.weather;

public class LocalWeatherForecastResult {
}
