// Stand-in for IronSource's LevelPlayMediaView (a native ad's media slot, inflated from XML); not the vendor's code.
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LevelPlayMediaView extends FrameLayout {
    public LevelPlayMediaView(Context context) {
        super(context);
    }

    public LevelPlayMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelPlayMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
