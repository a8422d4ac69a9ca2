/*
 * Tests the public API against the configured GPS provider; once a provider is selected, later
 * lookups return that same instance. The Coordinates tests need no provider and trace conversion,
 * rounding, distance and azimuth on fixed values. The provider tests rely on the simulator's
 * recorded walk for positions, speed and the proximity point. They poll with deadlines because
 * updates and events arrive on other threads.
 */
package javax.microedition.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.junit.jupiter.api.Test;

import com.ibm.weme.location.LAPIConstants;
import com.ibm.weme.location.ri.gps.GPSLocationProvider;

/**
 * Coordinates, providers, locations, listeners, proximity, orientation and locale bundles through
 * the public API with the shipped config/lapi.config (GPS simulator replaying config/walk.nmea),
 * and the rules they rest on.
 */
class LocationApiTest {

	/**
	 * The tests show the configured GPS provider meets 50 m with speed and course, but not 5 m
	 * accuracy or an address.
	 */
	private static LocationProvider provider() throws LocationException {
		Criteria criteria = new Criteria();
		criteria.setHorizontalAccuracy(50);
		criteria.setSpeedAndCourseRequired(true);
		return LocationProvider.getInstance(criteria);
	}

	@Test
	void coordinatesConvertMeasureAndCheckRanges() {
		// 0.136727 × 60 = 8.20362 minutes, printed with five decimals. For seconds, 0.20362 × 60 ≈
		// 12.2172, which rounds to 12.217.
		assertEquals("48:08.20362", Coordinates.convert(48.136727, Coordinates.DD_MM));
		assertEquals("48:08:12.217", Coordinates.convert(48.136727, Coordinates.DD_MM_SS));
		assertEquals(48.5, Coordinates.convert("48:30"), 1e-12);
		// -(10 + 30/60 + 45.5/3600) = -(10 + 0.5 + 0.012639) = -10.512639.
		assertEquals(-10.512639, Coordinates.convert("-10:30:45.5"), 1e-6);
		Coordinates equator = new Coordinates(0, 0, 0);
		// This matches 6378137 m × π/180 ≈ 111319.49 m for one degree along the equator.
		assertEquals(111319.49f, equator.distance(new Coordinates(0, 1, 0)), 0.01f);
		assertEquals(90f, equator.azimuthTo(new Coordinates(0, 1, 0)), 1e-4f);
		assertEquals(270f, equator.azimuthTo(new Coordinates(0, -1, 0)), 1e-4f);
		assertEquals(0f, equator.azimuthTo(new Coordinates(1, 0, 0)), 1e-4f);
		// From the pole every direction is south, and the result is exactly 180.
		assertEquals(180f, new Coordinates(90, 0, 0).azimuthTo(equator));
		// Latitude must lie from -90 to 90 and not be NaN. Longitude runs from -180 up to, but not
		// including, 180.
		assertThrows(IllegalArgumentException.class, () -> equator.setLatitude(90.001));
		assertThrows(IllegalArgumentException.class, () -> equator.setLongitude(180));
		assertThrows(IllegalArgumentException.class, () -> equator.setLatitude(Double.NaN));
		equator.setLongitude(-180);
		assertEquals(-180, equator.getLongitude());
	}

	@Test
	void distanceAndAzimuthMatchTheEllipsoid() {
		// one minute of latitude at 48 N is about 1853 m; Flinders Peak to Buninyong (Vincenty's test line)
		Coordinates a = new Coordinates(48, 11, 0);
		assertEquals(1853.0f, a.distance(new Coordinates(48 + 1.0 / 60, 11, 0)), 1f);
		Coordinates flinders = new Coordinates(-(37 + 57 / 60.0 + 3.72030 / 3600), 144 + 25 / 60.0 + 29.52440 / 3600, 0);
		Coordinates buninyong = new Coordinates(-(37 + 39 / 60.0 + 10.15610 / 3600), 143 + 55 / 60.0 + 35.38390 / 3600, 0);
		assertEquals(54972.271f, flinders.distance(buninyong), 0.01f);
		assertEquals(306 + 52 / 60.0 + 5.37 / 3600, flinders.azimuthTo(buninyong), 1e-4);
		// Identical points give exactly 0.
		assertEquals(0f, a.distance(a));
	}

	@Test
	void convertEdgesNegativeRoundingCarryAndMinus180() {
		// The sign is kept even when the degrees are 0.
		assertEquals("-0:30", Coordinates.convert(-0.5, Coordinates.DD_MM));
		// 0.5755 × 60 = 34.53 minutes and 0.53 × 60 = 31.8 seconds, with trailing zeros dropped.
		assertEquals("-11:34:31.8", Coordinates.convert(-11.5755, Coordinates.DD_MM_SS));
		// 10.99999995 rounds up through minutes into degrees
		assertEquals("11:00", Coordinates.convert(10.99999995, Coordinates.DD_MM));
		// 0.99999999 × 3600 ≈ 3599.99996 seconds, so the seconds round to 60 and carry through
		// minutes into 11:00:00.
		assertEquals("11:00:00", Coordinates.convert(10.99999999, Coordinates.DD_MM_SS));
		// Rounding up to 180 wraps to -180, because +180 is outside the range.
		assertEquals("-180:00", Coordinates.convert(179.99999995, Coordinates.DD_MM));
		assertEquals(-180.0, Coordinates.convert("-180:00"));
		// -180:00.1 lies past -180, and 180 itself cannot be converted.
		assertThrows(IllegalArgumentException.class, () -> Coordinates.convert("-180:00.1"));
		assertThrows(IllegalArgumentException.class, () -> Coordinates.convert(180, Coordinates.DD_MM));
		// Degrees with a leading zero and single-digit minutes are refused, and so is any format
		// other than DD_MM and DD_MM_SS.
		assertThrows(IllegalArgumentException.class, () -> Coordinates.convert("07:30"));
		assertThrows(IllegalArgumentException.class, () -> Coordinates.convert("7:3"));
		assertThrows(IllegalArgumentException.class, () -> Coordinates.convert(1.0, 3));
	}

	@Test
	void providerIsSelectedFromConfiguredCriteria() throws Exception {
		LocationProvider provider = provider();
		assertTrue(provider instanceof GPSLocationProvider);
		// A lookup with null criteria returns the provider that already exists.
		assertSame(provider, LocationProvider.getInstance(null));
		// selectProvider reports a class name, not an instance.
		assertEquals(GPSLocationProvider.class.getName(), LocationProvider.selectProvider(new Criteria()));
	}

	@Test
	void criteriaMatchAndSelectionRules() throws Exception {
		Criteria offer = new Criteria();
		// The offer stands for what a provider gives: 20 m accuracy at no cost and, by default, no
		// address.
		offer.setHorizontalAccuracy(20);
		offer.setCostAllowed(false);
		Criteria wish = new Criteria();
		wish.setHorizontalAccuracy(20);
		assertTrue(offer.isMatched(wish));
		wish.setHorizontalAccuracy(19);
		// 19 m is finer than the offer's 20 m.
		assertFalse(offer.isMatched(wish));
		wish.setHorizontalAccuracy(0);
		wish.setAddressInfoRequired(true);
		// The wish wants an address, which the offer lacks.
		assertFalse(offer.isMatched(wish));
		offer.setCostAllowed(true);
		wish.setAddressInfoRequired(false);
		wish.setCostAllowed(false);
		// The offer now has a cost, and the wish allows none.
		assertFalse(offer.isMatched(wish));
		// the configured GPS provider gives no address: explicit criteria that want one get none
		Criteria address = new Criteria();
		address.setAddressInfoRequired(true);
		assertNull(LocationProvider.selectProvider(address));
		assertNull(LocationProvider.getInstance(address));
		Criteria tooFine = new Criteria();
		tooFine.setHorizontalAccuracy(5);
		// 5 m is finer than the configured GPS provider gives.
		assertNull(LocationProvider.selectProvider(tooFine));
	}

	@Test
	void getLocationFromTheSimulatorAndLastKnownLocation() throws Exception {
		LocationProvider provider = provider();
		Location location = provider.getLocation(10);
		assertTrue(location.isValid());
		QualifiedCoordinates c = location.getQualifiedCoordinates();
		assertEquals(48.13, c.getLatitude(), 0.02);
		assertEquals(11.575, c.getLongitude(), 1e-9);
		assertEquals(567.0f, c.getAltitude(), 0.01f);
		assertEquals(11.0f, c.getHorizontalAccuracy(), 0.01f);
		// 2.7 knots × 1852 / 3600 ≈ 1.389 m/s.
		assertEquals(2.7f * 1852 / 3600, location.getSpeed(), 1e-4f);
		assertEquals(0x90001, location.getLocationMethod());
		assertTrue(location.getExtraInfo(LAPIConstants.MIME_TYPE_NMEA).contains("$GPRMC,"));
		// the provider records it as last known just after handing it on
		Location last = null;
		// Polls up to 50 × 20 ms = 1 s until the last known location is at least as recent as the
		// one returned.
		for (int i = 0; i < 50 && (last == null || last.getTimestamp() < location.getTimestamp()); i++) {
			Thread.sleep(20);
			last = LocationProvider.getLastKnownLocation();
		}
		assertNotNull(last);
		assertTrue(last.isValid());
		assertTrue(last.getTimestamp() >= location.getTimestamp());
		// A timeout of 0 or -2 is refused.
		assertThrows(IllegalArgumentException.class, () -> provider.getLocation(0));
		assertThrows(IllegalArgumentException.class, () -> provider.getLocation(-2));
	}

	@Test
	void listenerGetsUpdatesAndStateChanges() throws Exception {
		LocationProvider provider = provider();
		final Vector updates = new Vector();
		final Vector states = new Vector();
		LocationListener listener = new LocationListener() {
			public void locationUpdated(LocationProvider p, Location location) {
				updates.addElement(location);
			}

			public void providerStateChanged(LocationProvider p, int newState) {
				states.addElement(Integer.valueOf(newState));
			}
		};
		// Interval, timeout and maximum age are 1 second, and the loop waits up to 15 s for three
		// updates and one state change.
		provider.setLocationListener(listener, 1, 1, 1);
		long end = System.currentTimeMillis() + 15000;
		while ((updates.size() < 3 || states.size() < 1) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// The listener is cancelled before the asserts, so the provider stops calling it even when
		// an assertion fails.
		provider.setLocationListener(null, 0, 0, 0);
		assertTrue(updates.size() >= 3, "updates " + updates.size());
		assertTrue(states.size() >= 1, "state changes " + states.size());
		assertTrue(((Location) updates.elementAt(0)).isValid());
	}

	@Test
	void setLocationListenerChecksItsArguments() throws Exception {
		LocationProvider provider = provider();
		LocationListener listener = new LocationListener() {
			public void locationUpdated(LocationProvider p, Location location) {
			}

			public void providerStateChanged(LocationProvider p, int newState) {
			}
		};
		// An interval below -1 is refused. The next three lines are refused for a timeout above
		// the interval, a maximum age above the interval, and a timeout of 0 with interval 5.
		assertThrows(IllegalArgumentException.class, () -> provider.setLocationListener(listener, -2, -1, -1));
		assertThrows(IllegalArgumentException.class, () -> provider.setLocationListener(listener, 5, 6, -1));
		assertThrows(IllegalArgumentException.class, () -> provider.setLocationListener(listener, 5, -1, 6));
		assertThrows(IllegalArgumentException.class, () -> provider.setLocationListener(listener, 5, 0, -1));
		// no periodic updates and a cancelled listener are both accepted
		provider.setLocationListener(listener, 0, -5, -5);
		// A null listener cancels, and its numbers are ignored.
		provider.setLocationListener(null, -7, 9, 9);
	}

	@Test
	void proximityEventAndMonitoringState() throws Exception {
		final Vector events = new Vector();
		final Vector states = new Vector();
		ProximityListener listener = new ProximityListener() {
			public void proximityEvent(Coordinates coordinates, Location location) {
				events.addElement(location);
			}

			public void monitoringStateChanged(boolean isMonitoringActive) {
				states.addElement(Boolean.valueOf(isMonitoringActive));
			}
		};
		// Called only for its side effect of obtaining the configured provider before monitoring
		// starts.
		provider();
		Coordinates point = new Coordinates(48 + 8.2 / 60, 11 + 34.5 / 60, 0);
		// The radius must be above 0 and the listener must not be null.
		assertThrows(IllegalArgumentException.class, () -> LocationProvider.addProximityListener(listener, point, 0));
		assertThrows(NullPointerException.class, () -> LocationProvider.addProximityListener(null, point, 10));
		LocationProvider.addProximityListener(listener, point, 50);
		// a point the walk never reaches keeps the listener registered for the state changes
		LocationProvider.addProximityListener(listener, new Coordinates(0, 0, 0), 50);
		long end = System.currentTimeMillis() + 15000;
		while ((events.isEmpty() || states.isEmpty()) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		// There is one event in all, because the walk reaches the point only once.
		assertEquals(1, events.size());
		// The reported location lies within the 50 m radius.
		assertTrue(point.distance(((Location) events.elementAt(0)).getQualifiedCoordinates()) <= 50);
		assertFalse(states.isEmpty());
		// a removed listener hears nothing more
		LocationProvider.addProximityListener(listener, point, 50);
		// Removing the listener drops every registration it has, including the one at 0, 0.
		LocationProvider.removeProximityListener(listener);
		states.removeAllElements();
		events.removeAllElements();
		// Four quiet seconds with no event and no state report show the listener is gone.
		Thread.sleep(4000);
		assertTrue(events.isEmpty());
		assertTrue(states.isEmpty());
	}

	@Test
	void orientationIsRefused() {
		LocationException e = assertThrows(LocationException.class, () -> Orientation.getOrientation());
		// This is the exact text of the refusal.
		assertEquals("Orientation is not supported.", e.getMessage());
	}

	@Test
	void localeBundles() {
		// The standard ResourceBundle lookup finds these bundles for de_DE and vi.
		assertEquals("DM", ResourceBundle.getBundle("com.ibm.oti.locale.Currency", new Locale("de", "DE")).getString("DEM"));
		assertEquals("Việt Nam", ResourceBundle.getBundle("com.ibm.oti.locale.Country", new Locale("vi")).getString("VN"));
	}
}
