/*
 * Fills MainActivity's temperature and weather text views from each WeatherBean. If the stream
 * fails, it posts activity.getDate(wenDuTv) through HandlerUtils' handler instead.
 */
package com.cyvarel.lanbaoclean;

import android.text.TextUtils;

import com.cyvarel.lanbaoclean.bean.WeatherBean;
import com.cyvarel.lanbaoclean.utils.HandlerUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class WeatherObserver implements Observer<WeatherBean> {
    public final MainActivity activity;

    public WeatherObserver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(WeatherBean weatherBean) {
        // A null bean or an empty temperature leaves both views as they were. Otherwise the
        // temperature gets a ℃ suffix, so "25" shows as 25℃.
        if (weatherBean != null && !TextUtils.isEmpty(weatherBean.getTem())) {
            activity.wenDuTv.setText(weatherBean.getTem() + "℃");
            activity.weatherTv.setText(weatherBean.getWea());
        }
    }

    @Override
    public void onError(Throwable e) {
        HandlerUtils.getHandler().post(() -> activity.getDate(activity.wenDuTv));
    }

    @Override
    public void onComplete() {

    }
}
