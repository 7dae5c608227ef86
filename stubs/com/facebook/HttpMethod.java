// Stand-in for the Facebook SDK's HttpMethod (facebook-core); own code.
package com.facebook;

public enum HttpMethod {
    GET
}
