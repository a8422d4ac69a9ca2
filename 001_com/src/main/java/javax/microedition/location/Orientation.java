package javax.microedition.location;

import com.ibm.weme.location.GenericLocationProvider;
import com.ibm.weme.location.LAPIConfig;
import com.ibm.weme.location.LAPIMessage;
import com.ibm.weme.location.LAPISecurity;

/**
* The Orientation class is an encapsulation of an Orientation measurement. 
* Orientation data is used to understand the orientation of the attached device.
* <br><br>Orientation measurements are of ONE of two types:
* magnetic orientation, and non-magnetic orientation.
*<br><br>The application should be prepared to handle either type of measurement
*by calling the isOrientationMagnetic method. If this method returns true
* then the orientation is magnetic and getCompassAzimuth should be called
* to obtain the compass azimuth.
*/

public class Orientation{	
	/**
	 * The azimuth means a compass azimuth only when fMagnetic is true; callers should check
	 * isOrientationMagnetic first.
	 */
	float fAzimuth;
	boolean fMagnetic;
	float fPitch;
	float fRoll;
  /**
  * Creates an Orientation object with given parameters.
  *@param compassAzimuth Float, compassAzimuth value.
  *@param magnetic boolean, true if the value is a
  * compass azimuth, false for a non-compass Orientation value.
  *@param pitch Float, pitch value.
  *@param roll Float, roll value.
  */	
	public Orientation(float compassAzimuth, boolean magnetic,
						float pitch, float roll){
		// No range or NaN checks are made; every value is stored as given.
		fAzimuth=compassAzimuth;
		fMagnetic=magnetic;
		fPitch=pitch;
		fRoll=roll;
	}

  /**
  * Returns the azimuth value.
  *@return float compass Azimuth in degrees
  */
  
	public float getCompassAzimuth(){
		return fAzimuth;
	}

  /**
  * Queries on orientation of the device.
  * With this method, applications can obtain the current orientation of the device. 
  *<br><br><i>the Location API orientation feature support is optional.</i>
  *@return the current Orientation of the device.
  *@exception LocationException, if orientation is not supported.
  * @exception SecurityException, Caller isn't allowed access to this method.
  *
  */

	public static Orientation getOrientation()throws LocationException{	
		LAPISecurity.checkPermission("javax.microedition.location.Orientation");
		// Unsupported configurations throw before the provider is queried.
		if(!LAPIConfig.isSupported("Orientation.getOrientation")) throw new LocationException(LAPIMessage.getString("Orientation.NotSupportGetOrientation"));

		return GenericLocationProvider.getOrientation();
	}

	/**
	 * Returned as stored at construction, without checks.
	 */
	public float getPitch(){
		return fPitch;
	}//returns the pitch value.

	public float getRoll(){
		return fRoll;
	}//returns the roll value.
	
	/**
	* Returns an indication of type of orientation, 
	* magnetic or non-compass.
	*@return boolean that is true if Orientation is considered a 
	* magnetic compass orientation.
	*/
	
	public boolean isOrientationMagnetic(){
		return fMagnetic;
	}
}
