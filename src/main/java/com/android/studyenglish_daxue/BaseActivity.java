/*
 * Common base for the app's activities. On creation it sets up the shared ImageLoader with a
 * default config and builds display options that show a placeholder for empty or failed images and
 * cache both in memory and on disc. On resume it keeps the screen on, and it reports resume and
 * pause to MobclickAgent analytics.
 */
package com.android.studyenglish_daxue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends Activity {

    DisplayImageOptions displayOptions;
    ImageLoader imageLoader;

    private void initDisplayOptions() {
        displayOptions = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.image_for_empty_url)
                .showImageOnFail(R.drawable.image_for_empty_url)
                .cacheInMemory()
                .cacheOnDisc()
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Runs on every creation of any subclass, with this activity as the config context.
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        initDisplayOptions();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Window window = getWindow();
        View decorView = window.getDecorView();
        // Set on every resume so the screen stays awake while the activity is shown.
        decorView.setKeepScreenOn(true);
        MobclickAgent.onResume(this);
    }
}
