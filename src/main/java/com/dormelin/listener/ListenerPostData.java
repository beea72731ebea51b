/*
 * Callbacks for the outcome of a POST, tagged with the caller's request code.
 */
package com.dormelin.listener;

public interface ListenerPostData {
    void onPostRequestSucess(int requestCode, String result);

    void onPostRequestFailed(int requestCode, String result);
}
