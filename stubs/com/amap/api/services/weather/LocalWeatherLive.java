/*
 * Plain stand-in for com.amap.api.services.weather.LocalWeatherLive (AMap search SDK): the current
 * weather of a city, as text (weather description, temperature, wind power, humidity).
 */
package com.amap.api.services.weather;

public class LocalWeatherLive {

    private final String weather;
    private final String temperature;
    private final String windPower;
    private final String humidity;

    LocalWeatherLive(String weather, String temperature, String windPower, String humidity) {
        this.weather = weather;
        this.temperature = temperature;
        this.windPower = windPower;
        this.humidity = humidity;
    }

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
