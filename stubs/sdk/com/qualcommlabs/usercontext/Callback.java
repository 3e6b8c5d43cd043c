// Stand-in for the Gimbal context SDK (com.qualcommlabs.usercontext, not served by any registry), called members only: the result of an asynchronous SDK call.
package com.qualcommlabs.usercontext;

public interface Callback<T> {

    void success(T result);

    void failure(int code, String message);
}
