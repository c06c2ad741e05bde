/*
 * Plain stand-in for com.amap.api.services.weather.LocalWeatherLive (AMap search SDK): the current
 * weather of a city, as text (weather description, temperature, wind power, humidity).
 */
package com.amap.api.services.weather;

public class LocalWeatherLive {

    private String weather;
    private String temperature;
    private String windPower;
    private String humidity;

    public String getWeather() {
        return weather;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getHumidity() {
        return humidity;
    }
}
