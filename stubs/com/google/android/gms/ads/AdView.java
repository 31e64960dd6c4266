/*
 * Stand-in for the ad SDK's AdView: ad services are not rebuilt here. It is a view that a layout
 * inflates; a loaded request shows the plain placeholder word "Ad" in place of a banner, and
 * destroy takes it away.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the placeholder banner.
     */
    public void loadAd(AdRequest adRequest) {
        setText("Ad");
        setVisibility(View.VISIBLE);
    }

    /**
     * Removes the banner; the view shows nothing after this.
     */
    public void destroy() {
        setText("");
        setVisibility(View.GONE);
    }
}
