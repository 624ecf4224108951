package com.mivorio.dev681043.app695440;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of both screens: setupViews inflates the screen's content, titles it, shows Up where the
 * screen asks for it and asks the screen whether ads run. Both screens share the app menu.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    boolean adsEnabled;

    protected abstract boolean isHomeEnabled();

    public abstract String[] getMenuClasses();

    protected abstract String getScreenTitle();

    protected abstract String getActivityTitle();

    protected abstract boolean checkAdsEnabled();

    protected abstract void inflateContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceStorage.init(this);
    }

    protected void setupViews() {
        inflateContent();
        setTitle(getActivityTitle());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(isHomeEnabled());
        }
        adsEnabled = checkAdsEnabled();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.app_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return ActivityMenuHelper.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Ads run only for a named ad network whose policy supports them; this build names "none".
     */
    static final class AdChecker {
        boolean checkEnabled(Context context, String network) {
            return !"none".equals(network) && AdManager.getInstance(context).policy.isSupported();
        }
    }
}
