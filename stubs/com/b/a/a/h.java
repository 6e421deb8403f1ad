/*
 * Working replacement for the HTTP library's JSON response handler. Every callback is empty by
 * default; the client calls them on the main looper.
 */
package com.b.a.a;

import a.a.a.a.e_2;

import org.json.JSONObject;

public class h {
    /** Success with a JSON object body. */
    public void a(int statusCode, e_2[] headers, JSONObject response) {
    }

    /** The request failed, or its body was not a JSON object. */
    public void a(int statusCode, e_2[] headers, String responseString, Throwable throwable) {
    }

    /** An error status with a JSON object body. */
    public void a(int statusCode, e_2[] headers, Throwable throwable, JSONObject errorResponse) {
    }

    /** A retry is starting. */
    public void a(int retryNo) {
    }
}
