/*
 * Selects which branch of HttpRequestTask.run builds the request; only POST sends a body.
 */
package com.quadetec.android.quadetec.data.http;

public enum HttpMethod {
    GET,
    POST
}
