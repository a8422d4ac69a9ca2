package javax.microedition.location;

/**
 * A location: qualified coordinates, speed, course, address, the method and
 * time of its measurement, whether it is valid, and extra information by
 * MIME type. Providers make their own subclass of it.
 */
public abstract class Location {

	protected Location() {
	}

	public abstract AddressInfo getAddressInfo();

	public abstract float getCourse();

	public abstract String getExtraInfo(String mimetype);

	public abstract int getLocationMethod();

	public abstract QualifiedCoordinates getQualifiedCoordinates();

	public abstract float getSpeed();

	public abstract long getTimestamp();

	public abstract boolean isValid();
}
