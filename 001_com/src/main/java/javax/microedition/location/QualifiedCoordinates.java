package javax.microedition.location;

/**
* QualifiedCoordinates are Coordinates together with their horizontal and
* vertical accuracy, both expressed in meters.
*/

public class QualifiedCoordinates extends Coordinates{
	float fHorizontalAccuracy, fVerticalAccuracy;

  /**
  * QualifiedCoordinates constructor
  * creates a QualifiedCoordinates object with given parameters
  *@param latitude Double, latitude value in degrees.
  *@param longitude Double, longitude value in degrees.
  *@param altitude Float, altitude value in Meters.
  *@param horizontalAccuracy Float, horizontal accuracy in Meters.
  *@param verticalAccuracy Float, vertical accuracy in Meters.
	*@exception IllegalArgumentException when horizontalAccuracy or verticalAccuracy is below zero

  */
	public QualifiedCoordinates(double latitude, double longitude,
				float altitude, float horizontalAccuracy, float verticalAccuracy){
		super(latitude, longitude, altitude);
		// NaN is not below zero, so NaN accuracies are accepted, and so is zero. The exception has
		// no message.
		if(horizontalAccuracy<0 || verticalAccuracy<0) throw new IllegalArgumentException();
		fHorizontalAccuracy=horizontalAccuracy;
		fVerticalAccuracy=verticalAccuracy;
	}

	public float getHorizontalAccuracy(){//returns current horizontal accuracy in meters.
		return fHorizontalAccuracy;
	}
	public float getVerticalAccuracy(){//returns current vertical accuracy in meters.
		return fVerticalAccuracy;
	}

  /**
  * Sets the horizontal accuracy information in meters.
  *@param h Horizontal accuracy in meters.
	*@exception IllegalArgumentException when horizontalAccuracy is below zero

  */
	public void setHorizontalAccuracy(float h){
		// Same rule as the constructor: only negative values are rejected, and NaN passes.
		if(h<0) throw new IllegalArgumentException();
		fHorizontalAccuracy=h;
	}

  /**
  * Sets the vertical accuracy information in meters.
  *@param v Vertical accuracy in meters.
	*@exception IllegalArgumentException when vertical accuracy is below zero

  */

	public void setVerticalAccuracy(float v){
		// Same rule as the constructor: only negative values are rejected, and NaN passes.
		if(v<0) throw new IllegalArgumentException();
		fVerticalAccuracy=v;
	}
}
