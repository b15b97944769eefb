/*
 * Full-screen waiting screen that AdHelper starts for result before an interstitial: it centres
 * the "converted" text in white, and after "mixed" milliseconds it finishes with RESULT_OK, which
 * AdHelper.onResult turns into showing the pending ad. With no extras, or a duration of zero or
 * less, no timer runs, so the screen stays until the user leaves it and the caller gets
 * RESULT_CANCELED.
 */
package com.quavaria.vacation.holiday.sky.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MessageActivity extends Activity {
    /**
     * Extra name for the result Intent, read from the "onyx" preference.
     */
    String extraKey;
    String text;
    Bundle extras;
    long durationMillis;
    SharedPreferences prefs;
    CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras == null) {
            durationMillis = 0;
            text = "";
        } else {
            // getLong gives 0 when "mixed" is missing, which disables the timer below.
            durationMillis = extras.getLong("mixed");
            text = extras.getString("converted");
        }

        prefs = getSharedPreferences("weights", Context.MODE_PRIVATE);
        extraKey = prefs.getString("onyx", "");
        prefs.edit().putString("uncensored", prefs.getString("fisting", "")).apply();

        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Create the layout
        RelativeLayout layout = new RelativeLayout(this);
        TextView textView = new TextView(this);

        // Set RelativeLayout to fill activity
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(params);

        // Set text on waiting message
        textView.setText(text);
        // Set text size of waiting message
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        // Set text color of waiting message
        textView.setTextColor(Color.WHITE);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        layout.addView(textView, textParams);

        setContentView(layout);

        if (durationMillis > 0) {
            // Because the tick interval equals the whole duration, onTick adds nothing and
            // onFinish fires once, about durationMillis after start; for example, 3000 ends the
            // screen after about three seconds.
            timer = new CountDownTimer(durationMillis, durationMillis) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    Intent data = new Intent();
                    data.putExtra(extraKey, "");
                    setResult(RESULT_OK, data);
                    MessageActivity.this.finish();
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onFinish from setting a result and calling finish after the activity is
        // gone, for example after Back.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
