package javax.microedition.location;

/**
* Thrown when an error occurs during any of the Location API datatype construction or manipulation 
* operations or when error occurs during while passing location information to location listeners,
* or during location updates.
*/

public class LocationException extends Exception {
	/**
	 * Constructs a LocationException with no detail message.
	 */
	public LocationException() {
		// The detail message is left null.
		super();	//to invoke the parent constructor
	}
	/**
	 * Constructs a LocationException with the given detail message.
	 * @param msg a String to describe the reason for this exception.
	 */
	public LocationException(String msg) {
		// msg is kept as given and may be null.
		super(msg);	//to invoke the parent constructor
	}
}
