/*
 * Mutable wrapper holding a single Location reference, which starts out null.
 */
package com.solrevo.hunpopo.registration.model;

class LocationHolder {

	private Location location;

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

}
