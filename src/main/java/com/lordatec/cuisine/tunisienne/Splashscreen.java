/*
 * Shows a splash screen that animates the logo, waits on a background thread for about 700 ms,
 * then opens FoodTypeActivity without a transition and closes itself.
 */
package com.lordatec.cuisine.tunisienne;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class Splashscreen extends Activity {

    Thread splashTread;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Sets the window's pixel format to 32-bit RGBA.
        window.setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splashscreen);

        // thread for displaying the SplashScreen
        StartAnimations();
    }

    private void StartAnimations() {

        Animation anim = AnimationUtils.loadAnimation(this, R.anim.alpha);
        anim.reset();

        anim = AnimationUtils.loadAnimation(this, R.anim.translate);
        anim.reset();

        ImageView iv = findViewById(R.id.logo);
        iv.startAnimation(anim);

        splashTread = new Thread() {
            @Override
            public void run() {
                try {
                    int waited = 0;
                    // Seven sleeps of 100 ms: waited goes 0, 100, up to 600, and the loop ends
                    // when it reaches 700.
                    while (waited < 700) {
                        sleep(100);
                        waited += 100;
                    }
                    Intent intent = new Intent(Splashscreen.this,
                            FoodTypeActivity.class);
                    // The no-animation flag suppresses the transition into the home screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);

                    finish();

                } catch (InterruptedException e) {
                    // do nothing
                } finally {
                    // The finally block also finishes after an interruption, so the splash closes
                    // even when the next screen was never started; on the normal path finish runs
                    // twice.
                    finish();
                }
            }
        };
        splashTread.start();
    }
}
