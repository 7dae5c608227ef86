// Stand-in for IronSource Ad Quality's init error type (the stand-in never fails); not the vendor's code.
package com.ironsource.adqualitysdk.sdk;

public enum ISAdQualityInitError {
}
