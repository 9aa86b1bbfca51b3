/*
 * A single-button screen whose clicks are handled by TestClickListener. isToggled and setToggled
 * read and write one boolean in the private "test" preferences file, and the value is false until
 * it is first written.
 */
package com.cyvarel.lanbaoclean;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

/**
 * A button that starts the clean notification service and flips a stored toggle.
 */
public class TestActivity extends AppCompatActivity {

    public Button button;

    public static boolean isToggled(Context context) {
        return context.getSharedPreferences("test", MODE_PRIVATE).getBoolean("toggled", false);
    }

    public static void setToggled(Context context, boolean toggled) {
        // apply saves in the background, but isToggled sees the new value at once.
        context.getSharedPreferences("test", MODE_PRIVATE).edit().putBoolean("toggled", toggled).apply();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The button is built in code and set as the whole content, with no layout file.
        button = new Button(this);
        button.setText("清理通知");
        button.setOnClickListener(new TestClickListener(this));
        setContentView(button);
    }
}
