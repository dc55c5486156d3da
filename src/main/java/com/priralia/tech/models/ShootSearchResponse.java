/*
 * Declares no fields or methods, so instances hold no data.
 */
package com.priralia.tech.models;

public class ShootSearchResponse {
}
