package com.ibm.weme.location;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;
import javax.microedition.location.QualifiedCoordinates;

/**
 * A basic proximity handler class that will create basic proximityEntity and
 * provides own proximity algorithm
 */
public class BasicProximityHandler implements ProximityHandler {

	/**
	 * Collects the proximity entities whose radius contains the given location.
	 * 
	 * @param proximityList The proximity entity list
	 * @param location location
	 * 
	 * @return Vector of entities in range, or null if there are none
	 * 
	 * @see com.ibm.weme.location.ProximityHandler#compute(Hashtable,javax.microedition.location.Location)
	 */
	public Vector compute(Hashtable proximityList, Location location) {
		Vector rv = new Vector();
		QualifiedCoordinates cur = location.getQualifiedCoordinates();
		Enumeration hte = proximityList.elements();
		while (hte.hasMoreElements()) {
			Vector entities = (Vector) hte.nextElement();
			if (entities == null)
				continue;
			Enumeration ve = entities.elements();
			while (ve.hasMoreElements()) {
				ProximityEntity entity = (ProximityEntity) ve.nextElement();
				if (entity == null)
					continue;
				if (cur.distance(entity.getCoordinates()) <= entity
						.getProximityRadius())
					rv.addElement(entity);
			}
		}
		if (rv.isEmpty())
			return null;
		return rv;
	}

	/**
	 * @see com.ibm.weme.location.ProximityHandler#createEntity(ProximityListener, Coordinates, float)
	 */
	public ProximityEntity createEntity(ProximityListener listener,
			Coordinates coordinates, float proximityRadius) {
		return new BasicProximityEntity(listener, coordinates, proximityRadius);
	}

}
