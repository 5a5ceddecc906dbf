package com.android.volley;

/**
 * Implementations report failures by throwing VolleyError.
 */
public interface h_2 {
    /**
     * Performs the given request and returns its network response.
     *
     * @param request the request to perform
     */
    public NetworkResponse a(Request<?> request) throws VolleyError;
}
