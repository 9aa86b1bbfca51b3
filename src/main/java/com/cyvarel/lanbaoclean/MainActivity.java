/*
 * Builds the clean home screen from the activity_main layout. The tip, the clean button and the
 * deep clean button all go through requestStorage, and each runs its own action only after a full
 * grant. A home-key receiver is registered for the activity's whole life and released in
 * onDestroy. The weather is read off the main thread by readWeather and passed through the shared
 * handler to WeatherObserver. getDate and tipGone are helpers for the views found in onCreate.
 */
package com.cyvarel.lanbaoclean;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import ap.fast.jisuw.R;

import com.cyvarel.lanbaoclean.bean.WeatherBean;
import com.cyvarel.lanbaoclean.utils.HandlerUtils;
import com.hjq.permissions.e;
import com.hjq.permissions.l;
import com.yanzhenjie.permission.Action;
import com.yzzf.ad.Receiver.HomeWatcherReceiver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * The clean home: weather, a clean tip and the clean buttons.
 */
public class MainActivity extends AppCompatActivity {

    public TextView wenDuTv;
    public TextView weatherTv;
    public View tipView;
    public HomeWatcherReceiver homeWatcherReceiver;
    /**
     * Held as a field so that onDestroy can remove this same instance from the handler.
     */
    public final Runnable hideRunnable = this::tipGone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        wenDuTv = findViewById(R.id.wen_du);
        weatherTv = findViewById(R.id.weather);
        tipView = findViewById(R.id.tip);
        // The three tap targets differ only in the action that runs after the grant.
        tipView.setOnClickListener(v -> requestStorage(new CleanPermissionAction(this)));
        findViewById(R.id.clean).setOnClickListener(v -> requestStorage(new CleanPageAction(this)));
        findViewById(R.id.deep_clean).setOnClickListener(v -> requestStorage(new DeepCleanAction(this)));
        // Registered here and unregistered in onDestroy; keep the two matched, because
        // unregistering a receiver that is not registered throws.
        homeWatcherReceiver = new HomeWatcherReceiver(new HomePressedListener(this));
        homeWatcherReceiver.register(this);
        // The URL is read on the main thread, and the callable below then runs on an io thread.
        String url = getString(R.string.weather_url);
        // Results are delivered by posting to the shared handler, so WeatherObserver gets them on
        // that handler's thread and not on the io thread.
        Observable.fromCallable(() -> readWeather(url))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(HandlerUtils.getHandler()::post))
                .subscribe(new WeatherObserver(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        homeWatcherReceiver.unregister(this);
        // Drops a pending tip-hide so it cannot touch the views after the activity is gone.
        HandlerUtils.getHandler().removeCallbacks(hideRunnable);
    }

    /**
     * Runs the action once storage permission is granted.
     */
    public final void requestStorage(Action action) {
        l request = l.b(this);
        request.a(e.a_2.a);
        request.a((granted, all) -> {
            // On a partial grant the action is not run and nothing else happens.
            if (all) {
                action.onAction(granted);
            }
        });
    }

    /**
     * This is a blocking network read, so call it only off the main thread, as onCreate does. IO
     * and JSON failures are thrown to the caller.
     */
    public static WeatherBean readWeather(String url) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        // try-with-resources closes the stream even when a read throws.
        try (InputStream in = new URL(url).openStream()) {
            int read;
            // read returns -1 at the end of the stream; each chunk of up to 1024 bytes is copied
            // as soon as it is read.
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
        }
        // The whole body is decoded as UTF-8 and must be a single JSON object.
        JSONObject json = new JSONObject(body.toString("UTF-8"));
        // optString gives an empty string for a missing key, so a partial reply still builds a
        // bean.
        return new WeatherBean(json.optString("tem"), json.optString("wea"));
    }

    public final void tipGone() {
        tipView.setVisibility(View.GONE);
    }

    public final void startCleanPage(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /**
     * Writes today's month, day and weekday name into the given view in Chinese form.
     */
    public final void getDate(TextView textView) {
        textView.setText(new SimpleDateFormat("M月d日 EEEE", Locale.CHINA).format(new Date()));
    }
}
