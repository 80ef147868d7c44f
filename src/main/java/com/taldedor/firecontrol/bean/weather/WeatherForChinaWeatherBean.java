/*
 * An empty class: it declares no fields, constructors or methods.
 */
package com.taldedor.firecontrol.bean.weather;

public class WeatherForChinaWeatherBean {
}
