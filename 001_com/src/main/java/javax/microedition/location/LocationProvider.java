package javax.microedition.location;

import com.ibm.weme.location.GenericLocationProvider;
import com.ibm.weme.location.LAPIConfig;
import com.ibm.weme.location.LAPIMessage;
import com.ibm.weme.location.LAPISecurity;
import com.ibm.weme.location.ProximityManager;

import java.util.Hashtable;
import java.util.Vector;

/**
* The abstract <code>LocationProvider</code> class is an abstraction for a provider
* that is capable of delivering location measurements.
* <br><br>Providers are selected by comparing their configured Criteria with the requested one.
*/

public abstract class LocationProvider{	
	/** The LocationProvider can return a valid Location, state is defined as AVAILABLE. */
	public static final int AVAILABLE=0x01;

	/** The LocationProvider temporarily cannot return a valid Location, state is defined as TEMPORARILY_UNAVAILABLE. */
	public static final int TEMPORARILY_UNAVAILABLE=0x2;

	/** The LocationProvider cannot return a valid Location, state is defined as OUT_OF_SERVICE. */
	public static final int OUT_OF_SERVICE=0x3;

	static boolean gTryToLoadNativeLibrary;	//true, try load native library; otherwise, not try anymore.
	static Hashtable gProviderTable;//provider table

	static{//initialization
		// Runs while gTryToLoadNativeLibrary still holds its default false, before the next line
		// assigns it.
		loadNativeLibrary();
		gTryToLoadNativeLibrary=true; //true, try load native library; otherwise, not try anymore.
		gProviderTable=new Hashtable(3);
	}
	
	/**
	 * The flag is cleared on the first pass that finds it true, so the body runs at most once per
	 * true setting.
	 */
	static void loadNativeLibrary() {
	    if (gTryToLoadNativeLibrary == false) return;           
		    gTryToLoadNativeLibrary = false;     
		    try {
		        System.loadLibrary("lapi"); // Coordinates.distanceImpl and azimuthToImpl
		    } catch (UnsatisfiedLinkError e) {
		        e.printStackTrace();
		    }
	  }    

	/**
	 *  Provide constructor in protected to avoid direct generation of this object.
	 */
	protected LocationProvider(){}

	/**
	 * Add a proximity listener for all Coordinates within the proximityRadius, the proximityRadius defined in meters.
	 * @param listener <code>ProximityListener</code>
	 *@param coordinates <code>Coordinates</code>
	 *@param proximityRadius Distance from given Coordinates in meters.
	 *
	 * @exception NullPointerException, if <I>listener</I> or <I>coordinates</I> is <i>null</i>
	 * @exception IllegalArgumentException when proximityRadius is not greater than zero or is NaN.
	 * @see #removeProximityListener removeProximityListener
	 * @exception SecurityException, Caller isn't allowed access to this method.
         * @exception LocationException when proximity monitoring isn't supported.
	 */
	 public static void addProximityListener(ProximityListener listener, Coordinates coordinates, 
	 					float proximityRadius)throws LocationException{
		//security checking
		LAPISecurity.checkPermission("javax.microedition.location.ProximityListener");
		if(!LAPIConfig.isSupported("LocationProvider.proximityMonitoring")) throw new LocationException(LAPIMessage.getString("LocationProvider.NotSupportProximityMonitoring"));
                if(listener==null || coordinates==null) throw new NullPointerException(LAPIMessage.getString("LocationProvider.NullParameter"));
                // NaN fails the <= 0 test, so it needs its own check.
                if(proximityRadius<=0 || Float.isNaN(proximityRadius)) throw new IllegalArgumentException(LAPIMessage.getString("LocationProvider.IllegalProximityRadius"));
                ProximityManager.getInstance().add(listener, coordinates, proximityRadius);
                return;
	 }

	/**
	* Returns a singleton LocationProvider instance
	* that satisfies the specified criteria.
	* <br><br>Returns a single shared instance per provider class name, or null
	* if no matching provider can be found or instantiated.
	* @param criteria Criteria Describing a LocationProvider; null means default criteria.
	* @return LocationProvider that matches the specified criteria.
	* @exception LocationException Thrown if no provider is defined or
	* all providers are out of service.
	*/
	public static LocationProvider getInstance(Criteria criteria)throws LocationException{
		// Selection happens before the lock, so an exception from selectProvider reaches the
		// caller directly.
		String className=selectProvider(criteria);
		if(className==null) return null;
		synchronized(gProviderTable){
			// One instance per class name. Later calls that select the same class get the cached
			// object, whatever criteria they pass.
			if(gProviderTable.containsKey(className)) return (LocationProvider)gProviderTable.get(className);
			try {
			      // The provider class must have a public no-argument constructor. A failure
			      // returns null and caches nothing, so the next call tries again.
			      LocationProvider newProvider = (LocationProvider)(Class.forName(className).newInstance());
				  gProviderTable.put(className, newProvider);
				  return newProvider;
			      } catch (Exception e) {
			      		e.printStackTrace();
			        	return null;
			      }
		}
	}
	
	/**
	 * Preference order: the first matching AVAILABLE provider, then the first matching temporarily
	 * unavailable one. For default criteria only, the first non-matching provider comes next;
	 * otherwise null. Providers that are all out of service cause an exception.
	 */
	static String selectProvider(Criteria criteria)throws LocationException{
		if(criteria==null) criteria=new Criteria(); //make a default criteria object
		Vector defaultCriteriaResultVect = new Vector();
		Vector customerizedCriteriaResultVect = new Vector();
		Vector supportedProvider=LAPIConfig.getSupportedProvider();
		if(supportedProvider==null) 
			throw new LocationException(LAPIMessage.getString("LocationProvider.ProviderNotDefined"));
		for(int c=0; c<supportedProvider.size(); ++c){
			//locate a provider
			String providerName=(String)supportedProvider.elementAt(c);//get the name of the provider
			int providerState=OUT_OF_SERVICE;
			// Providers already created report their live state; others use the configured state.
			if(gProviderTable.containsKey(providerName)){
				LocationProvider provider=(LocationProvider)gProviderTable.get(providerName);
				providerState=provider.getState();
			}
			else{
				// The fallback TEMPORARILY_UNAVAILABLE lets an unconfigured provider be chosen,
				// but it never returns early.
				providerState=LAPIConfig.getProperty(providerName, "DefaultProviderState", TEMPORARILY_UNAVAILABLE);
			}
			if(providerState==OUT_OF_SERVICE) continue;
			if(LAPIConfig.getCriteriaOf(providerName).isMatched(criteria)){	//match
					if(providerState==AVAILABLE){
						return providerName;
					} else {
						customerizedCriteriaResultVect.addElement(providerName);
					}					
			} else {
				defaultCriteriaResultVect.addElement(providerName);
			}
			
		}
		if(customerizedCriteriaResultVect.size() > 0) {
			return (String) customerizedCriteriaResultVect.firstElement(); // Return the first one.
		} else if (criteria.isDefaultCriteria() && (defaultCriteriaResultVect.size() > 0)){
			return (String) defaultCriteriaResultVect.firstElement(); // Return the first one.
		} else if(defaultCriteriaResultVect.size() > 0) {
			// Non-matching providers exist but none suits explicit criteria. getInstance then
			// returns null instead of throwing.
			return null; //return null will avoid throwing an LocationException in getInstance method.
		} else {
			throw new LocationException(LAPIMessage.getString("LocationProvider.OutOfService"));
		}
	}

	/**
	* This method returns the most recent
	* location available from any provider.  Applications
	* should evaluate the timestamp of the returned
	* location, as it may be too old based on application requirements.
	* This method may return a null value if no Location is available.
	*@return Location or null if no Location is available.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*/
        public static Location getLastKnownLocation(){
        	LAPISecurity.checkPermission("javax.microedition.location.Location");
			
		return GenericLocationProvider.getLastKnownLocation();
        }

	/**
	 * Returns the current LocationProvider status: 
	 * <code>LocationProvider.AVAILABLE, LocationProvider.TEMPORARILY_UNAVAILABLE and LocationProvider.OUT_OF_SERVICE</code>.
	 * @return one of AVAILABLE, TEMPORARILY_UNAVAILABLE or OUT_OF_SERVICE.
	 * 
	 */

	public abstract int getState();

	/**
	* Remove a proximity listener which has been registered.
	* @param listener ProximityListener
	* @exception NullPointerException, if <I>listener</I> equals <i>null</i>
	*/
	
	public static void removeProximityListener(ProximityListener listener){
		if(listener==null) throw new NullPointerException(LAPIMessage.getString("LocationProvider.NullParameter"));
		ProximityManager.getInstance().remove(listener);
		return;

	}
	
	/**
	* Blocks until the Location can be returned.
	* @param timeoutInSeconds in seconds.
	* @return Location acquired by the provider.
	* @exception LocationException if obtaining a Location object is 
	* impossible.
	* @exception InterruptedException if another thread has interrupted the current thread.
	* @exception SecurityException, Caller isn't allowed access to this method.
	*/
	public abstract Location getLocation(int timeoutInSeconds)
					throws LocationException, InterruptedException;

	/**
	* Hook method for resetting the LocationProvider.
	*/

	public abstract void reset();
	
	/**
	* Start or Update a runtime LocationListener.
	*@param locationListener Is a LocationListener instance
	* @param interval Time until next location update.
	*@param timeout Location timeout in seconds
	*@param maxAge The oldest acceptable location age in seconds
	* @exception SecurityException, Caller isn't allowed access to this method.
	*/

	public abstract void setLocationListener(LocationListener locationListener, int interval, int timeout, int maxAge);
	
}
