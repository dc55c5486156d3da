package com.priralia.tech.models;

/**
 * Reply to a callback request (POST /capturenumbers). Callers only check the HTTP status.
 */
public class CallBackResponse {
}
