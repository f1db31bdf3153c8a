package com.evrefen.brusheffects.Aslan;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.evrefen.brusheffects.Brev.jamima;
import com.evrefen.brusheffects.R;
import com.evrefen.brusheffects.gurkan.omid;

/**
 * Editor host: the sketch-in-a-shape screen for sketch art (Cat 2), otherwise the blend screen.
 * terr finishes the running host through activity once it has saved.
 */
public class Seungwon extends AppCompatActivity {

    public static Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // terr finishes the host through this static field, so it must be set before any fragment
        // is created.
        activity = this;
        // Only on a fresh start; after recreation the fragment manager restores the fragment that
        // was shown, and it is kept rather than replaced.
        if (savedInstanceState == null) {
            // Cat is read only here, at creation, so changing it later does not switch the screen.
            Fragment fragment = jamima.Cat == 2 ? new omid() : new terr();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.MainContainer, fragment).commit();
        }
    }
}
