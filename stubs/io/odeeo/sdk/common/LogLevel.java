// Stand-in for the Odeeo SDK's LogLevel; not the vendor's code.
package io.odeeo.sdk.common;

public enum LogLevel {
    None, Debug
}
