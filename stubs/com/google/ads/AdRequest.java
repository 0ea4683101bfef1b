/*
 * Stand-in for the ad SDK's request (com.google.ads.AdRequest): it only carries the location
 * that the app hands it.
 */
package com.google.ads;

import android.location.Location;

public class AdRequest {

	private Location location;

	public void setLocation(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}
}
