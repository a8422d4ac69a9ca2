package javax.microedition.location;

/**
 * Told when the terminal comes within the registered radius of a point, and
 * when proximity monitoring becomes active or inactive.
 */
public interface ProximityListener {

	void proximityEvent(Coordinates coordinates, Location location);

	void monitoringStateChanged(boolean isMonitoringActive);
}
