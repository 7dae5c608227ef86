// Stand-in for the Facebook SDK's FacebookCallback (facebook-core); own code.
package com.facebook;

public interface FacebookCallback<T> {
    void onSuccess(T result);

    void onCancel();

    void onError(FacebookException error);
}
