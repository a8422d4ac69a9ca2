/*
 * The tests build MutableLocation and ProximityManager directly, without a provider. The config
 * rule is checked through a separate class loader, so the LocationProvider class already loaded in
 * this JVM plays no part.
 */
package com.ibm.weme.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;
import javax.microedition.location.QualifiedCoordinates;

import org.junit.jupiter.api.Test;

/**
 * Rules under provider selection, locations and proximity: location equality with unknown values,
 * proximity matching for a registration made before the monitoring thread waits, and a missing
 * config file.
 */
class LocationRulesTest {

	@Test
	void locationsWithUnknownValuesAreEqual() {
		MutableLocation a = new MutableLocation();
		MutableLocation b = new MutableLocation();
		assertTrue(a.isEqual(b)); // course and speed never set
		// A NaN altitude and vertical accuracy on both sides must count as equal, even though NaN
		// == NaN is false in Java.
		a.setQualifiedCoordinates(new QualifiedCoordinates(48, 11, Float.NaN, 10, Float.NaN));
		b.setQualifiedCoordinates(new QualifiedCoordinates(48, 11, Float.NaN, 10, Float.NaN));
		assertTrue(a.isEqual(b));
		// A set speed compared with an unset one makes the locations differ.
		b.setSpeed(1);
		assertFalse(a.isEqual(b));
	}

	@Test
	void registrationOnAFreshThreadMatchesTheLastLocation() throws Exception {
		ProximityManager manager = new ProximityManager();
		MutableLocation here = new MutableLocation();
		here.setQualifiedCoordinates(new QualifiedCoordinates(48, 11, 0, 10, 10));
		// The last location is recorded before any listener exists, so the match below can only
		// come from the new registration checking that stored location.
		manager.notify(here);
		final Vector events = new Vector();
		manager.add(new ProximityListener() {
			public void proximityEvent(Coordinates coordinates, Location location) {
				events.addElement(location);
			}

			public void monitoringStateChanged(boolean isMonitoringActive) {
			}
		}, new Coordinates(48, 11, 0), 50);
		// Polls up to 100 × 20 ms = 2 s for the event from the monitoring thread.
		for (int i = 0; i < 100 && events.isEmpty(); i++) {
			Thread.sleep(20);
		}
		assertEquals(1, events.size());
	}

	@Test
	void withoutAConfigFileNoProviderIsDefined() throws Exception {
		String key = "com.ibm.weme.location.config.path";
		String path = System.getProperty(key);
		System.setProperty(key, "config/missing.config");
		URL classes = LAPIConfig.class.getProtectionDomain().getCodeSource().getLocation();
		// With a null parent the loader sees only the compiled classes and the bootstrap classes.
		// LocationProvider and Criteria therefore load afresh and read the changed property.
		try (URLClassLoader fresh = new URLClassLoader(new URL[] { classes }, null)) {
			Method getInstance = fresh.loadClass("javax.microedition.location.LocationProvider").getMethod("getInstance",
					fresh.loadClass("javax.microedition.location.Criteria"));
			// An Object array holding one null passes a null Criteria, because a bare null would
			// be taken as the argument array itself. The cause is compared by class name because
			// it comes from the fresh loader, not from the test's own LocationException.
			InvocationTargetException e = assertThrows(InvocationTargetException.class,
					() -> getInstance.invoke(null, new Object[] { null }));
			assertEquals("javax.microedition.location.LocationException", e.getCause().getClass().getName());
		} finally {
			System.setProperty(key, path);
		}
	}
}
