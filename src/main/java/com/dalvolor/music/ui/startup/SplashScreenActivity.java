package com.dalvolor.music.ui.startup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolor.music.R;
import com.dalvolor.music.ui.MainActivity;
import com.dalvolor.music.ui.login.LoginActivity;

import app.feature.content.navigation.NavigationSwitchMap;
import app.ui.util.StartupPage;
import app.ui.util.StartupPreferences;

/**
 * The launcher. It opens the screen of the startup page, through the switch table over
 * StartupPage: MAIN the main screen (a signed-in user), ON_BOARDING the onboarding (a first start,
 * after which the page is LOGIN), LOGIN the sign-in. It then finishes, so back does not return here.
 */
public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        StartupPreferences.open(this);
        StartupPage page = StartupPreferences.getStartupPage();
        switch (NavigationSwitchMap.$EnumSwitchMapping$0[page.ordinal()]) {
            case 1:
                startActivity(new Intent(this, MainActivity.class));
                break;
            case 2:
                StartupPreferences.setOnboardingShown();
                startActivity(new Intent(this, OnboardingActivity.class));
                break;
            default:
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
        finish();
    }
}
