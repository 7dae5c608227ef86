// Stand-in for Google Mobile Ads' AdValue (a paid event's value); not the vendor's code.
package com.google.android.gms.ads;

public class AdValue {
    /** Precision type 3: the value is exact (precision types run 0 unknown, 1 estimated, 2 publisher provided, 3 precise). */
    public static final int PRECISE = 3;

    private final int precisionType;
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
