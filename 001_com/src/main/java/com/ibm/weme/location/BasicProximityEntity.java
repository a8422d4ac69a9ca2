package com.ibm.weme.location;

import javax.microedition.location.Coordinates;
import javax.microedition.location.ProximityListener;

/**
 * A basic proximity entity object.
 */
public class BasicProximityEntity extends ProximityEntity {
	/**
	 * Constructor. Only classes within the package can use this constructor.
	 * 
	 * @param listener listener
	 * @param coordinates coordinates
	 * @param proximityRadius proximityRadius
	 */
	BasicProximityEntity(ProximityListener listener, Coordinates coordinates, float proximityRadius) {
		super(listener, coordinates, proximityRadius);
	}
}
