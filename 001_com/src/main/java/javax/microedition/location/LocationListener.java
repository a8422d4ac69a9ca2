package javax.microedition.location;

/**
 * Receives periodic location updates and provider state changes from the
 * provider it is registered with.
 */
public interface LocationListener {

	void locationUpdated(LocationProvider provider, Location location);

	void providerStateChanged(LocationProvider provider, int newState);
}
