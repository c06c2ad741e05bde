/*
 * Plain stand-in for com.amap.api.services.weather.WeatherSearchQuery (AMap search SDK): the city
 * and kind (live or forecast) of a weather search.
 */
package com.amap.api.services.weather;

public class WeatherSearchQuery {

    public static final int WEATHER_TYPE_LIVE = 1;

    private final String city;
    private final int type;

    public WeatherSearchQuery(String city, int type) {
        this.city = city;
        this.type = type;
    }

    public String getCity() {
        return city;
    }

    public int getType() {
        return type;
    }
}
