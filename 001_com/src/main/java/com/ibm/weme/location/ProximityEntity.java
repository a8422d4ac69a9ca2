package com.ibm.weme.location;

import javax.microedition.location.Coordinates;
import javax.microedition.location.ProximityListener;

/**
 * ProximityEntity is the basic element of proximity listener, defined by
 * its handler, proxmity area and the listener itself.
 * 
 * @see javax.microedition.location.ProximityListener, com.ibm.weme.location.BasicProximityHandler
 */
public abstract class ProximityEntity {
	/**
	 * Listener entity of the proximiy registration.
	 */
	ProximityListener fListener;
	
	/**
	 * Coordinates of the proximity area's center.
	 */
	Coordinates fCoordinates;
	
	/**
	 * Proximity radius of the proximity area.
	 */
	float fProximityRadius;
	
	/**
	 * Constructor of an ProximityEntity. Subclass of ProximityEntity could
	 * define extra constructor. To create a ProximityEntity, user should
	 * always use the factory method provided by implementation of ProximityHandler.
	 * 
	 * @param listener Listener of the proximity registration
	 * @param coordinates Coordinates to centralize the proximity area
	 * @param proximityRadius Proximity radius of the proximity area
	 * @see javax.microedition.location.ProximityListener, com.ibm.weme.location.ProximityHandler
	 */
	protected ProximityEntity(ProximityListener listener, Coordinates coordinates, float proximityRadius) {
		// Arguments are kept as given. ProximityManager reads fListener and fCoordinates directly
		// when it delivers an event.
		fListener = listener;
		fCoordinates = coordinates;
		fProximityRadius = proximityRadius;
	}
	
	/**
	 * Retrieve the location coordinates.
	 * 
	 * @return Coordinates of the proximity center.
	 */
	protected Coordinates getCoordinates() {
		return fCoordinates;
	}
	
	/**
	 * Retrieve the radius of the proximity.
	 * 
	 * @return Radius of this proximity.
	 */
	protected float getProximityRadius() {
		return fProximityRadius;
	}	
}
