/*
 * A one-row settings page: tapping the agreement row opens a dialog with the text from
 * UserAgreement.agreementText.
 */
package com.zennora.library.ui.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvarel.lanbaoclean.UserAgreement;

public class SettingActivity extends AppCompatActivity {

    public TextView agreementRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout page = new LinearLayout(this);
        agreementRow = new TextView(this);
        agreementRow.setPadding(48, 96, 48, 48);
        agreementRow.setTextSize(16);
        agreementRow.setText("用户协议");
        // Inside the lambda, this is the activity, which is the context the dialog needs. The OK
        // button has no listener and only closes the dialog.
        agreementRow.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("用户协议")
                .setMessage(UserAgreement.agreementText)
                .setPositiveButton(android.R.string.ok, null)
                .show());
        // The row spans the width and wraps its height inside the LinearLayout.
        page.addView(agreementRow, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(page);
    }
}
