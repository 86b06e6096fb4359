/*
 * Ad listener whose callbacks all do nothing, so ad events have no effect unless a subclass
 * overrides them.
 */
package com.valtevex.abcboard;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class ToastAdListener extends AdListener {

    private Context mContext;

    public ToastAdListener(final Context context) {
        this.mContext = context;
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdFailedToLoad(final int error) {
        // Every error code falls through to the default branch and returns, so all load failures
        // are ignored.
        switch (error) {
            default:
                return;
        }
    }

    @Override
    public void onAdLeftApplication() {
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdOpened() {
    }

}
