// Stand-in for IronSource's LevelPlayMediaView (a native ad's media slot, inflated from XML); not the vendor's code.
package com.ironsource.mediationsdk.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class LevelPlayMediaView extends FrameLayout {
    public LevelPlayMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
