package com.ibm.weme.location;

import java.util.Locale;
import java.util.ResourceBundle;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Criteria;
import javax.microedition.location.Location;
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

		print("location", provider.getLocation(10));

		// a point 0.2 minutes north of the walk's start
		Coordinates point = new Coordinates(48 + 8.2 / 60, 11 + 34.5 / 60, 0);
		LocationProvider.addProximityListener(example, point, 50);
		System.out.println("proximity listener at " + Coordinates.convert(point.getLatitude(), Coordinates.DD_MM)
				+ " " + Coordinates.convert(point.getLongitude(), Coordinates.DD_MM) + ", radius 50 m");
		provider.setLocationListener(example, 1, 1, 1);
		synchronized (example) {
			long end = System.currentTimeMillis() + 20000;
			while ((example.fUpdates < 3 || example.fStateChanges < 1 || !example.fProximityEvent)
					&& System.currentTimeMillis() < end) {
				example.wait(end - System.currentTimeMillis());
			}
		}
		provider.setLocationListener(null, -1, -1, -1);
		LocationProvider.removeProximityListener(example);

		print("last known location", LocationProvider.getLastKnownLocation());
		try {
			Orientation.getOrientation();
		} catch (LocationException e) {
			System.out.println("orientation refused: " + e.getMessage());
		}

		Coordinates start = new Coordinates(48 + 8.0 / 60, 11 + 34.5 / 60, 0);
		Coordinates end = new Coordinates(48 + 8.39 / 60, 11 + 34.5 / 60, 0);
		System.out.println("convert 48.136727 -> " + Coordinates.convert(48.136727, Coordinates.DD_MM) + ", "
				+ Coordinates.convert(48.136727, Coordinates.DD_MM_SS) + "; -11.5755 -> "
				+ Coordinates.convert(-11.5755, Coordinates.DD_MM_SS) + "; \"48:08.2\" -> "
				+ Coordinates.convert("48:08.2"));
		System.out.println("walk from start to end: "
				+ start.distance(end) + " m, azimuth " + start.azimuthTo(end));
		Coordinates equator = new Coordinates(0, 0, 0);
		System.out.println("1 degree east on the equator: " + equator.distance(new Coordinates(0, 1, 0)) + " m, azimuth "
				+ equator.azimuthTo(new Coordinates(0, 1, 0)));

		ResourceBundle currency = ResourceBundle.getBundle("com.ibm.oti.locale.Currency", new Locale("de", "DE"));
		ResourceBundle country = ResourceBundle.getBundle("com.ibm.oti.locale.Country", new Locale("vi"));
		System.out.println("currency DEM in de_DE: " + currency.getString("DEM") + "; VN in vi: "
				+ country.getString("VN"));
		System.exit(0);
	}

	private static void print(String what, Location location) {
		QualifiedCoordinates c = location.getQualifiedCoordinates();
		System.out.println(what + (location.isValid() ? "" : " (not valid)") + ": "
				+ (c == null ? "no coordinates" : c.getLatitude() + ", " + c.getLongitude() + ", altitude "
						+ c.getAltitude() + " m, accuracy " + c.getHorizontalAccuracy() + " m / "
						+ c.getVerticalAccuracy() + " m")
				+ ", speed " + location.getSpeed() + " m/s, course " + location.getCourse() + ", method 0x"
				+ Integer.toHexString(location.getLocationMethod()));
		String nmea = location.getExtraInfo(LAPIConstants.MIME_TYPE_NMEA);
		if (nmea != null && what.equals("location")) {
			System.out.print("  NMEA:\n  " + nmea.trim().replace("\r\n", "\n  ") + "\n");
		}
	}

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

	public synchronized void monitoringStateChanged(boolean isMonitoringActive) {
		System.out.println("proximity monitoring " + (isMonitoringActive ? "active" : "inactive"));
	}
}
