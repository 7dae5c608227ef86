// Stand-in for Google Mobile Ads' InitializationStatus (handed to the init listener; nothing in it is read); not the vendor's code.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
