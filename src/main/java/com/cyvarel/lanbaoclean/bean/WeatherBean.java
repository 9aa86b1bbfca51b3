/*
 * An immutable pair of strings taken from the weather reply's "tem" and "wea" keys, each empty
 * when its key is missing.
 */
package com.cyvarel.lanbaoclean.bean;

public class WeatherBean {

    public final String tem;
    public final String wea;

    public WeatherBean(String tem, String wea) {
        this.tem = tem;
        this.wea = wea;
    }

    public String getTem() {
        return tem;
    }

    public String getWea() {
        return wea;
    }
}
