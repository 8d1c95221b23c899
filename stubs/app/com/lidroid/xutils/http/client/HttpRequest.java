/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no registry serves: a small replacement
 * written from this project's calls. The request methods.
 */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    /**
     * Only GET, unlike xUtils.
     */
    public enum HttpMethod {
        GET
    }
}
