/*
 * Times a full download of the configured URL on a background thread and posts the rate, or a
 * failure text, back to the main thread through the shared main Handler. The text view is both the
 * display and the start button, and start can open the screen with the test already running.
 */
package com.zennora.library.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.TextView;

import com.zennora.library.R;
import com.zennora.library.util.HandlerUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Locale;

/**
 * Measures the download speed from speed_test_url.
 */
public class SpeedTestActivity extends AppCompatActivity {

    public TextView speedView;

    /**
     * The autoStart extra is read back in onCreate, where it defaults to false.
     */
    public static void start(Context context, boolean autoStart) {
        Intent intent = new Intent(context, SpeedTestActivity.class);
        intent.putExtra("autoStart", autoStart);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        speedView = new TextView(this);
        speedView.setGravity(Gravity.CENTER);
        speedView.setTextSize(20);
        speedView.setText("点击开始测速");
        speedView.setOnClickListener(v -> startTest());
        setContentView(speedView);
        if (getIntent().getBooleanExtra("autoStart", false)) {
            startTest();
        }
    }

    public final void startTest() {
        // Stays unclickable until the posted result re-enables it, so only one test runs at a
        // time.
        speedView.setClickable(false);
        speedView.setText("测速中...");
        String url = getString(R.string.speed_test_url);
        new Thread(() -> {
            String text;
            try {
                long start = System.nanoTime();
                long bytes = download(url);
                // The elapsed time is at least 1 ns, so the division never hits zero: 2,097,152
                // bytes in 2 s gives 1024.0 KB/s.
                double seconds = Math.max(System.nanoTime() - start, 1) / 1e9;
                text = String.format(Locale.CHINA, "下载速度：%.1f KB/s", bytes / 1024.0 / seconds);
            } catch (IOException e) {
                text = "测速失败，请检查网络";
            }
            // text is assigned in both the try and the catch, so it isn't effectively final, and
            // the lambda needs this copy.
            String result = text;
            HandlerUtil.getMainHandler().post(() -> {
                speedView.setText(result);
                speedView.setClickable(true);
            });
        }).start();
    }

    /**
     * Counts every byte until the end of the stream. Try-with-resources closes the stream on
     * failure too, and a bad URL surfaces as an IOException.
     */
    public static long download(String url) throws IOException {
        long total = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = new URL(url).openStream()) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                total += read;
            }
        }
        return total;
    }
}
