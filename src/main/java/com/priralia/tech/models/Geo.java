/*
 * Holds a polygon string and an Around object, both public fields that can be read directly or
 * through accessors, and both null until set.
 */
package com.priralia.tech.models;

public class Geo {
	public String polygon;

	public String getPolygon() {
		return polygon;
	}

	public void setPolygon(String polygon) {
		this.polygon = polygon;
	}

	public Around around;

	public Around getAround() {
		return around;
	}

	public void setAround(Around around) {
		this.around = around;
	}

}
