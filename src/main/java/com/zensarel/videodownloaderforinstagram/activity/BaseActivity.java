/*
 * Base for activities that set their layout from getLayoutId, bind views with ButterKnife, start
 * loading an interstitial ad and then call initViews, in that order.
 */
package com.zensarel.videodownloaderforinstagram.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import unnamed.NativeAdManager;

public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());

        // Binding runs after setContentView and before initViews, so subclasses can use their
        // bound fields inside initViews.
        ButterKnife.bind(this);

        NativeAdManager.getInstance().loadInterstitialAd(this);

        initViews();
    }

    protected abstract int getLayoutId();

    protected abstract void initViews();
}
