/*
 * Launcher screen that starts MainActivity at once and waits for it to return; then it shows the
 * welcome layout for two seconds and closes.
 */
package com.music.equalizer;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RelativeLayout;

public class WellComeActivity extends AppCompatActivity {
    RelativeLayout mLayoutWelcome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_well_come);
        // The main screen opens at once, and this activity waits beneath it until MainActivity
        // returns. A recreated activity (saved state) is already waiting for it.
        if (savedInstanceState == null) startActivityForResult(new Intent(WellComeActivity.this, MainActivity.class), 3002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Runs for any request or result code, so any return from MainActivity starts the closing
        // sequence.
        super.onActivityResult(requestCode, resultCode, data);
        // The layout is looked up here because onCreate never stores it.
        mLayoutWelcome = findViewById(R.id.rl);
        mLayoutWelcome.setVisibility(View.VISIBLE);
        // The total is 2000 ms with 1000 ms ticks; onTick does nothing, so the only effect is
        // finish() about two seconds after MainActivity returns.
        CountDownTimer countDownTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                finish();
            }
        };
        countDownTimer.start();
    }
}
