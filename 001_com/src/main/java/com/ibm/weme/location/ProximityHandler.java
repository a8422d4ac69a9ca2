/*
 * ProximityManager's pluggable matcher: createEntity wraps a registration, and compute scans the
 * listener-to-entity-Vector table against a location, returning matched entities or null.
 */
package com.ibm.weme.location;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;

public interface ProximityHandler {
	ProximityEntity createEntity(ProximityListener listener, Coordinates coordinates, float proximityRadius);
	Vector compute(Hashtable listenerProximityList, Location location);
}
