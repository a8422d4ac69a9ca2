/*
 * Exercises the location API from main. After picking a provider and printing one location, it
 * registers this object as both proximity and location listener. It then waits on its own monitor
 * until three updates, one provider state change and a proximity event arrive, or until 20 seconds
 * pass. Each callback runs on another thread, is synchronized on this same instance, changes its
 * counter or flag and calls notifyAll, which wakes that wait. With both listeners cancelled it
 * prints the remaining results and then takes a landmark store through create, query, update,
 * delete and two refusals.
 */
package com.ibm.weme.location;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
import javax.microedition.location.Landmark;
import javax.microedition.location.LandmarkStore;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.Orientation;
import javax.microedition.location.ProximityListener;
import javax.microedition.location.QualifiedCoordinates;

/**
 * Example of the location API with the settings named by
 * -Dcom.ibm.weme.location.config.path: a provider for given criteria, one
 * location, listener updates and provider state changes, a proximity event,
 * the last known location, the refused orientation, coordinate maths and
 * two locale bundles.
 */
public class LocationExample implements LocationListener, ProximityListener {

	/**
	 * Only the synchronized callbacks write these, and main reads them only while it holds the
	 * same monitor.
	 */
	private int fUpdates;
	private int fStateChanges;
	private boolean fProximityEvent;

	public static void main(String[] args) throws Exception {
		LocationExample example = new LocationExample();
		Criteria criteria = new Criteria();
		criteria.setHorizontalAccuracy(50);
		criteria.setAltitudeRequired(true);
		criteria.setSpeedAndCourseRequired(true);
		LocationProvider provider = LocationProvider.getInstance(criteria);
		System.out.println("provider " + provider.getClass().getName() + ", state " + provider.getState());

		// The argument is a timeout in seconds; 0 or -2 would be refused with
		// IllegalArgumentException.
		print("location", provider.getLocation(10));

		// a point 0.2 minutes north of the walk's start
		Coordinates point = new Coordinates(48 + 8.2 / 60, 11 + 34.5 / 60, 0);
		// The radius is in metres and must be above 0. A registration that is reached reports
		// once, so fProximityEvent only has to flip once.
		LocationProvider.addProximityListener(example, point, 50);
		// DD_MM prints degrees and decimal minutes, as "48:08.20362" in the tests.
		System.out.println("proximity listener at " + Coordinates.convert(point.getLatitude(), Coordinates.DD_MM)
				+ " " + Coordinates.convert(point.getLongitude(), Coordinates.DD_MM) + ", radius 50 m");
		// Interval, timeout and maximum age are 1 second each. A timeout or maximum age above the
		// interval, or a timeout of 0, would be refused.
		provider.setLocationListener(example, 1, 1, 1);
		// main must hold this lock to call wait. Holding it also means a callback's change and
		// notifyAll cannot fall between the loop test and the wait.
		synchronized (example) {
			// The deadline is absolute, so the time left shrinks across repeated wakeups instead
			// of restarting.
			long end = System.currentTimeMillis() + 20000;
			// Every callback's notifyAll wakes the loop, so it rechecks all three conditions and
			// waits again until all of them hold or the deadline passes.
			while ((example.fUpdates < 3 || example.fStateChanges < 1 || !example.fProximityEvent)
					&& System.currentTimeMillis() < end) {
				example.wait(end - System.currentTimeMillis());
			}
		}
		// A null listener cancels the updates, and its three numbers are not checked.
		provider.setLocationListener(null, -1, -1, -1);
		LocationProvider.removeProximityListener(example);

		print("last known location", LocationProvider.getLastKnownLocation());
		try {
			// The provider refuses orientation with a LocationException, so only its message is
			// printed.
			Orientation.getOrientation();
		} catch (LocationException e) {
			System.out.println("orientation refused: " + e.getMessage());
		}

		// Start is at 48:08.0 N and end at 48:08.39 N on one meridian. At about 1853 m per minute
		// of latitude, 0.39 minutes is about 723 m due north, so the azimuth is about 0.
		Coordinates start = new Coordinates(48 + 8.0 / 60, 11 + 34.5 / 60, 0);
		Coordinates end = new Coordinates(48 + 8.39 / 60, 11 + 34.5 / 60, 0);
		// The tests expect "48:08.20362", "48:08:12.217" and "-11:34:31.8", and the string parses
		// to 48 + 8.2/60 ≈ 48.13667.
		System.out.println("convert 48.136727 -> " + Coordinates.convert(48.136727, Coordinates.DD_MM) + ", "
				+ Coordinates.convert(48.136727, Coordinates.DD_MM_SS) + "; -11.5755 -> "
				+ Coordinates.convert(-11.5755, Coordinates.DD_MM_SS) + "; \"48:08.2\" -> "
				+ Coordinates.convert("48:08.2"));
		System.out.println("walk from start to end: "
				+ start.distance(end) + " m, azimuth " + start.azimuthTo(end));
		Coordinates equator = new Coordinates(0, 0, 0);
		// On the equator one degree of longitude is about 111319.49 m at azimuth 90.
		System.out.println("1 degree east on the equator: " + equator.distance(new Coordinates(0, 1, 0)) + " m, azimuth "
				+ equator.azimuthTo(new Coordinates(0, 1, 0)));

		// The tests expect DEM to give "DM" here and VN to give "Việt Nam".
		ResourceBundle currency = ResourceBundle.getBundle("com.ibm.oti.locale.Currency", new Locale("de", "DE"));
		ResourceBundle country = ResourceBundle.getBundle("com.ibm.oti.locale.Country", new Locale("vi"));
		System.out.println("currency DEM in de_DE: " + currency.getString("DEM") + "; VN in vi: "
				+ country.getString("VN"));
		landmarks();
		// System.exit stops the JVM even while threads started by the provider or by proximity
		// monitoring are still running.
		System.exit(0);
	}

	/**
	 * Creating a store under a name already in use is refused, so the store is deleted at the end,
	 * which lets the method run again in the same JVM.
	 */
	private static void landmarks() throws Exception {
		LandmarkStore.createLandmarkStore("Walks");
		LandmarkStore store = LandmarkStore.getInstance("Walks");
		store.addCategory("Cafes");
		store.addCategory("Parks");
		// Field ids must lie from 1 to 17; any other id throws IllegalArgumentException.
		AddressInfo address = new AddressInfo();
		address.setField(2, "Marienplatz 1");
		address.setField(4, "Munich");
		// Altitude is 519 m, horizontal accuracy 11 m and vertical accuracy 34 m.
		store.addLandmark(new Landmark("Start", "where the walk starts",
				new QualifiedCoordinates(48 + 8.0 / 60, 11 + 34.5 / 60, 519, 11, 34), address), "Parks");
		Landmark cafe = new Landmark("Cafe", "coffee halfway", new QualifiedCoordinates(48 + 8.2 / 60, 11 + 34.5 / 60,
				519, 11, 34), null);
		// Adding the same Landmark object to a second category keeps one entry in the store and
		// places it in both categories.
		store.addLandmark(cafe, "Cafes");
		store.addLandmark(cafe, "Parks");
		// This landmark has no description, coordinates or address and is in no category; area
		// queries never return it.
		store.addLandmark(new Landmark("Home", null, null, null), null);
		System.out.println("landmark stores " + java.util.Arrays.asList(LandmarkStore.listLandmarkStores())
				+ "; categories of Walks " + names(store.getCategories()));
		// Landmarks come back in insertion order, and a null category or name matches any. The
		// expected output is all [Start, Cafe, Home], Parks [Start, Cafe], and Cafes named Cafe
		// [Cafe].
		System.out.println("all landmarks " + names(store.getLandmarks()) + "; Parks " + names(store.getLandmarks("Parks", null))
				+ "; named Cafe in Cafes " + names(store.getLandmarks("Cafes", "Cafe")));
		// Start at 48:08.0 lies south of the box and Home has no coordinates, so only Cafe at
		// 48:08.2 is listed.
		System.out.println("in 48:08.1-48:08.3 N, 11:34-11:35 E: "
				+ names(store.getLandmarks(null, 48 + 8.1 / 60, 48 + 8.3 / 60, 11 + 34.0 / 60, 11 + 35.0 / 60)));
		cafe.setDescription("closed on Mondays");
		// updateLandmark writes the new description to the store; for a landmark the store does
		// not hold it throws LandmarkException.
		store.updateLandmark(cafe);
		// Cafe leaves Parks but stays in the store and in Cafes.
		store.removeLandmarkFromCategory(cafe, "Parks");
		// getLandmarks returns null when nothing matches, but Start is still in Parks here.
		Landmark start = (Landmark) store.getLandmarks("Parks", "Start").nextElement();
		System.out.println("updated " + ((Landmark) store.getLandmarks("Cafes", null).nextElement()).getDescription()
				+ "; Parks now " + names(store.getLandmarks("Parks", null)) + "; Start is at "
				+ start.getAddressInfo().getField(2) + ", " + start.getAddressInfo().getField(4));
		// Deleting Start removes it from every category, so the list then reads [Cafe, Home].
		store.deleteLandmark(start);
		System.out.println("after deleting Start: " + names(store.getLandmarks()));
		try {
			// This name has 33 characters. Landmark names over 32 are refused, while category
			// names are cut instead.
			store.addLandmark(new Landmark("A name of thirty-three characters", null, null, null), null);
		} catch (IllegalArgumentException e) {
			System.out.println("refused: " + e.getMessage());
		}
		try {
			// Benches was never added as a category, so this landmark is refused.
			store.addLandmark(new Landmark("Bench", null, null, null), "Benches");
		} catch (IllegalArgumentException e) {
			System.out.println("refused: " + e.getMessage());
		}
		LandmarkStore.deleteLandmarkStore("Walks");
		// getInstance returns null for a deleted store name.
		System.out.println("after deleting Walks: stores " + LandmarkStore.listLandmarkStores() + ", getInstance "
				+ LandmarkStore.getInstance("Walks"));
	}

	/**
	 * Joins the landmark names, or the toString of other elements, as "[a, b]". A null
	 * enumeration, which getLandmarks returns when nothing matches, gives "[]".
	 */
	private static String names(java.util.Enumeration e) {
		StringBuffer sb = new StringBuffer("[");
		while (e != null && e.hasMoreElements()) {
			Object o = e.nextElement();
			// A length above 1 means something already follows the bracket, so the separator is
			// left out only before the first element.
			sb.append(sb.length() > 1 ? ", " : "").append(o instanceof Landmark ? ((Landmark) o).getName() : o);
		}
		return sb.append(']').toString();
	}

	/**
	 * Prints one location line: null coordinates appear as "no coordinates" and the location
	 * method appears in hex.
	 */
	private static void print(String what, Location location) {
		QualifiedCoordinates c = location.getQualifiedCoordinates();
		System.out.println(what + (location.isValid() ? "" : " (not valid)") + ": "
				+ (c == null ? "no coordinates" : c.getLatitude() + ", " + c.getLongitude() + ", altitude "
						+ c.getAltitude() + " m, accuracy " + c.getHorizontalAccuracy() + " m / "
						+ c.getVerticalAccuracy() + " m")
				+ ", speed " + location.getSpeed() + " m/s, course " + location.getCourse() + ", method 0x"
				+ Integer.toHexString(location.getLocationMethod()));
		String nmea = location.getExtraInfo(LAPIConstants.MIME_TYPE_NMEA);
		// Only the line labelled exactly "location" shows the NMEA text, so the update, proximity
		// and last known lines leave it out.
		if (nmea != null && what.equals("location")) {
			// Trimming drops the final CRLF, and each inner CRLF becomes a newline plus two
			// spaces, so every sentence lines up under the first.
			System.out.print("  NMEA:\n  " + nmea.trim().replace("\r\n", "\n  ") + "\n");
		}
	}

	/**
	 * Runs on the provider's thread and is synchronized on the instance main waits on, so the new
	 * count and the notifyAll reach the wait loop.
	 */
	public synchronized void locationUpdated(LocationProvider provider, Location location) {
		fUpdates++;
		print("update " + fUpdates, location);
		notifyAll();
	}

	public synchronized void providerStateChanged(LocationProvider provider, int newState) {
		fStateChanges++;
		System.out.println("provider state changed to " + newState);
		notifyAll();
	}

	public synchronized void proximityEvent(Coordinates coordinates, Location location) {
		fProximityEvent = true;
		print("proximity event at " + coordinates.getLatitude() + ", " + coordinates.getLongitude() + "; location",
				location);
		notifyAll();
	}

	/**
	 * There is no notifyAll here, because main's wait loop does not depend on the monitoring
	 * state.
	 */
	public synchronized void monitoringStateChanged(boolean isMonitoringActive) {
		System.out.println("proximity monitoring " + (isMonitoringActive ? "active" : "inactive"));
	}
}
