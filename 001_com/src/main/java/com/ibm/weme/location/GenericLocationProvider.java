package com.ibm.weme.location;

import javax.microedition.location.Location;
import javax.microedition.location.LocationException;
import javax.microedition.location.LocationListener;
import javax.microedition.location.LocationProvider;
import javax.microedition.location.Orientation;

/**
 * GenericLocationProvider class extends LocationProvider and acts
 * as a proxy. The common methods are implemented in this class. It is a generic
 * class, hence it doesn't belong to any physical location provider and can't
 * provide locations for its own. Only a physical location provider can react
 * with external resource and deliver a location to the platform.
 */
public abstract class GenericLocationProvider extends LocationProvider
		implements LAPIConstants {
	/**
	 * Last Known Location.
	 */
	static MutableLocation gLastKnownLocation;

	/**
	 * Current orientation for provider.
	 */
	static Orientation gCurrentOrientation;

	/**
	 * Number of providers which are in AVAILABLE state.
	 */
	static int gNumOfAvailableProviders = 0;

	/**
	 * The lock to synchronize the location latched.
	 */
	LocationLock fLock;

	/**
	 * Default state that the provider is in.
	 */
	int fState;

	/**
	 * Latest location received from the provider.
	 */
	MutableLocation fLatestLocation;

	/**
	 * Latest valid location received from the provider.
	 */
	MutableLocation fLatestValidLocation;

	/**
	 * Registered listener.
	 */
	ListenerEntity fListenerEntity;

	/**
	 * Working thread for handling listener.
	 */
	ListenerThread fListenerThread;

	/**
	 * Default interval between successive automated location requests.
	 */
	int fDefaultInterval;

	/**
	 * Default time to wait for a valid location before indicating failure.
	 */
	int fDefaultTimeout;

	/**
	 * Default maxage in seconds to specify freshness of cached locations.
	 */
	int fDefaultMaxAge;

	/**
	 * Default response time of received location.
	 */
	int fDefaultResponseTime;

	/**
	 * Constructor.
	 */
	protected GenericLocationProvider() {
		fLock = new LocationLock();
		fLatestLocation = null;
		fLatestValidLocation = null;
		fListenerEntity = null;
		fListenerThread = null;
		String providerClassName = this.getClass().getName();
		fDefaultInterval = LAPIConfig.getProperty(providerClassName,
				DEFAULT_INTERVAL, 3);
		fDefaultTimeout = LAPIConfig.getProperty(providerClassName,
				DEFAULT_TIMEOUT, 3);
		fDefaultMaxAge = LAPIConfig.getProperty(providerClassName,
				DEFAULT_MAX_AGE, 3);
		fDefaultResponseTime = LAPIConfig.getProperty(providerClassName,
				AVG_RESPONSE_TIME, 3);
		fState = LAPIConfig.getProperty(providerClassName, DEFAULT_STATE,
				TEMPORARILY_UNAVAILABLE);
	}

	/**
	 * Getter for the current state of the LocationProvider.
	 * 
	 * @return javax.microedition.location.LocationProvider.TEMPORARILY_UNAVAILABLE,
	 *             javax.microedition.location.LocationProvider.AVAILABLE or
	 *             javax.microedition.location.LocationProvider.OUT_OF_SERVICE.
	 */
	public int getState() {
		return fState;
	}

	/**
	 * Set the current state of the provider.
	 * 
	 * @param state State
	 */
	public synchronized void setState(final int state) {
		if (fState != state) {
			setAvailableProvider(state, fState);
			fState = state;
			if (fListenerEntity != null
					&& fListenerEntity.fLocationListener != null) {
				try {
					fListenerEntity.fLocationListener
							.providerStateChanged(this, state);
				} catch (Throwable t) {
					t.printStackTrace();
				}
			}
			ProximityManager.getInstance().notify(gNumOfAvailableProviders > 0);
		}
	}

	/**
	 * Modify the number of available providers which states are
	 * LocationProvider.AVAILABLE.
	 * 
	 * @param newState New sate
	 * @param preState Previous sate
	 */
	static synchronized void setAvailableProvider(int newState, int preState) {
		if (preState != AVAILABLE && newState == AVAILABLE) {
			gNumOfAvailableProviders++;
		} else if (preState == AVAILABLE && newState != AVAILABLE) {
			gNumOfAvailableProviders--;
			if (gNumOfAvailableProviders < 0) {
				gNumOfAvailableProviders = 0;
			}
		}
	}

	/**
	 * Get last known location.
	 * 
	 * @return The last known location.
	 */
	public static Location getLastKnownLocation() {
		return gLastKnownLocation;
	}

	/**
	 * Set last known location.
	 * 
	 * @param location New location
	 */
	static void setLastKnownLocation(final MutableLocation location) {
		if (!location.isValid()) {
			return;
		}

		if (!isNewArrival(location, gLastKnownLocation)) {
			return;
		}

		gLastKnownLocation = location;
		ProximityManager.getInstance().notify(location);
	}

	/**
	 * Judge whether the new arrival location is new. New arrival is deemed to
	 * be newer if its timestamp is greater that of previous one <b>and</b> it
	 * has different content with the previous one.
	 * 
	 * @param newLocation New location
	 * @param prevLocation Previous location
	 * @return True if new location arrived
	 */
	static boolean isNewArrival(final MutableLocation newLocation,
			final MutableLocation prevLocation) {
		if (newLocation == null) {
			return false;
		} else if (prevLocation == null) {
			return true;
		}

		if (newLocation.getTimestamp() <= prevLocation.getTimestamp()) {
			return false;
		}
		if (newLocation.isEqual(prevLocation)) {
			return false;
		}
		return true;
	}

	/**
	 * New location arrived, update the fLatestLocation of the provider.
	 * 
	 * @param location New location
	 */
	public void locationUpdated(final MutableLocation location) {
		synchronized (fLock) {
			if (!isNewArrival(location, fLatestLocation)) {
				return;
			}
			fLatestLocation = location;
			if (fLatestLocation.isValid()) {
				fLatestValidLocation = fLatestLocation;
				fLock.notifyLocation();
			}
		}
		setLastKnownLocation(location);
	}

	/**
	 * Asks the provider to acquire a location and waits up to
	 * <code>timeout</code> seconds for a new valid one.
	 * 
	 * @param timeout timeout in seconds, or -1 for the default timeout
	 * @return the new valid location
	 * @throws LocationException if no new valid location arrived in time or
	 *             the provider is out of service
	 * @throws InterruptedException if the waiting was interrupted by reset()
	 */
	public Location getLocation(int timeout) throws LocationException,
			InterruptedException {
		LAPISecurity.checkPermission("javax.microedition.location.Location");

		if (timeout == 0 || (timeout < 0 && timeout != -1)) {
			throw new IllegalArgumentException(LAPIMessage
					.getString("LocationProvider.IllegalTimeout"));
		}

		if (timeout == -1) {
			timeout = fDefaultTimeout;
		}

		if (getState() == OUT_OF_SERVICE) {
			throw new LocationException(LAPIMessage
					.getString("LocationProvider.FailToObtainLocation"));
		}

		// Hold the lock in processing location request.
		synchronized (fLock) {
			final MutableLocation previousLocation = fLatestValidLocation;
			triggerAcquiringLocation();
			fLock.waitForLocation(timeout * 1000);
			if (fLatestValidLocation == null
					|| fLatestValidLocation == previousLocation) {
				// Not updated in the waiting.
				throw new LocationException(LAPIMessage
						.getString("LocationProvider.FailToObtainLocation"));
			}
		}

		return fLatestValidLocation;
	}

	/**
	 * Reset.
	 * 
	 * @see javax.microedition.location.LocationProvider#reset()
	 */
	public void reset() {
		fLock.interruptWaiting();
	}

	/**
	 * Ask for the provider to acquire location from external resouce. For
	 * example, a provider associated with GPS should turn on and try to acquire
	 * NMEA sentence in this method.
	 */
	protected abstract void triggerAcquiringLocation();

	/**
	 * Get current orientation for provider.
	 * 
	 * @return Orientation Current orientation
	 */
	public static Orientation getOrientation() {
		return gCurrentOrientation;
	}

	/**
	 * Update the orientation of provider.
	 * 
	 * @param orientation New orientation
	 */
	public void orientationUpdated(final Orientation orientation) {
		gCurrentOrientation = orientation;
	}

	/**
	 * Sets the listener for receiving location updates. Only a single listener
	 * may be active at any one time. Delivery of location data is done on a
	 * different thread so that the calling thread is released. Invoking the
	 * setLocationListener method again with a new LocationListener
	 * object automatically deregisters the previous listener.
	 * 
	 * @param listener the LocationListener object to be notified. Use
	 *            <code>null</code> to cancel the registration of the previous listener.
	 * @param interval the requested interval in seconds between notifications,
	 *            where the value can be: <br>
	 *            &gt; 0 the actual interval between notifications in seconds,
	 *            <code>timeout</code> and <code>maxAge</code> must not be
	 *            greater than it unless they are <code>-1</code>
	 *            <br>
	 *            <code>-1</code> the implementation will use its default
	 *            interval, timeout and maxAge
	 *            <br>
	 *            <code>0</code> no periodic notifications are made.
	 * @param timeout the requested maximum time in seconds to wait for a new
	 *            location. <code>locationUpdated()</code> is called with a
	 *            <code>Location</code> object that is not valid if a
	 *            location could not be obtained within the specified
	 *            <code>timeout</code>.
	 * @param maxAge the age of the location object in seconds supplied to a call
	 *            to <code>locationUpdated()</code>.
	 * @throws IllegalArgumentException if <code>interval</code> is less than
	 *             <code>-1</code>, or <code>interval</code> &gt; 0 and
	 *             <code>timeout &gt; interval</code> or <code>maxAge &gt; interval</code>,
	 *             or <code>timeout</code> or <code>maxAge</code> is less than 1
	 *             and not <code>-1</code>.
	 */
	public void setLocationListener(final LocationListener listener,
			int interval, int timeout, int maxAge) {
		LAPISecurity.checkPermission("javax.microedition.location.Location");

		// Check legality of arguments.
		if ((listener != null)
				&& (interval != 0)
				&& (interval < -1
						|| (interval != -1 && (timeout > interval
								|| maxAge > interval || timeout < 1
								&& timeout != -1 || maxAge < 1 && maxAge != -1)))) {
			throw new IllegalArgumentException(LAPIMessage
					.getString("LocationProvider.IllegalListenerArgument"));
		}

		// Stop previous working thread if it exists.
		if (fListenerThread != null) {
			fListenerThread.stopRunning();
			fListenerThread = null;
			fListenerEntity = null;
		}

		if (listener == null) {
			return;
		}

		// Read default values from LAPIConfig if -1.
		if (interval == -1) {
			interval = fDefaultInterval;
			timeout = fDefaultTimeout;
			maxAge = fDefaultMaxAge;
		} else if (interval != 0) {
			if (timeout == -1) {
				timeout = fDefaultTimeout;
			}
			if (maxAge == -1) {
				maxAge = fDefaultMaxAge;
			}
		}
		fListenerEntity = new ListenerEntity(listener, interval, timeout,
				maxAge, fDefaultResponseTime);

		fListenerThread = new ListenerThread(this, fListenerEntity);

		// Start listener thread
		if (interval != 0) {
			fListenerThread.start();
		}
	}

	/**
	 * A simple entity class to used to store all the necessary information for
	 * the location listener.
	 * 
	 */
	class ListenerEntity {

		/**
		 * Location listener.
		 */
		LocationListener fLocationListener;
		/**
		 * Location update interval.
		 */
		long fInterval;
		/**
		 * The maximum time in milliseconds provider can wait to acquire a new
		 * location.
		 */
		long fTimeout;
		/**
		 * The maximum age in milliseconds of a cached location usable for a
		 * notification.
		 */
		long fMaxAge;

		/**
		 * Average response time.
		 */
		long fAvgResponseTime;
		/**
		 * Interval minus average response time.
		 */
		long fAdjustIntervalToResponseTime;

		/**
		 * Constructor
		 * 
		 * @param locationListener location listener
		 * @param interval interval
		 * @param timeout timeout
		 * @param maxAge maxAge
		 * @param averageResponseTime averageResponseTime
		 */
		public ListenerEntity(LocationListener locationListener, int interval,
				int timeout, int maxAge, int averageResponseTime) {
			fLocationListener = locationListener;
			// use milliseconds within ListenerEntity
			fInterval = interval * 1000;
			fTimeout = timeout * 1000;
			fMaxAge = maxAge * 1000;
			fAvgResponseTime = averageResponseTime * 1000;

			// Split the interval into a pause and the average response time.
			if (fInterval <= fAvgResponseTime) {
				fAdjustIntervalToResponseTime = 0;
				fAvgResponseTime = fInterval;
			} else {
				fAdjustIntervalToResponseTime = fInterval - fAvgResponseTime;
			}
		}
	}

	/**
	 * Working thread for location listener.
	 */
	static class ListenerThread extends Thread {
		/** ListenerEntity **/
		ListenerEntity fEntity;
		/** Whether the thread keeps running **/
		volatile boolean fRunning;
		/** Whether no location check has been done yet **/
		boolean fFirstTry;
		/** GenericLocationProvider **/
		final GenericLocationProvider provider;

		/**
		 * Constructor
		 * 
		 * @param provider GenericLocationProvider
		 * @param entity ListenerEntity
		 */
		public ListenerThread(GenericLocationProvider provider,
				ListenerEntity entity) {
			super("LocationListenerThread");
			this.provider = provider;
			fEntity = entity;
			fRunning = true;
			fFirstTry = true;
		}

		/**
		 * Decide whether to notify the listener of a location and notify it.
		 * A valid location not older than maxAge is preferred. On timeout
		 * (except for the first try) the latest location not older than
		 * maxAge is used, otherwise an invalid location.
		 * 
		 * @param locationTimeout True if the waiting for a location timed out
		 * @return True if a valid location was notified
		 */
		boolean checkAndNotifyLocation(final boolean locationTimeout) {
			MutableLocation locationForNotification = null;
			long currentTime = System.currentTimeMillis();

			// Preference 1: fresh valid location
			if (provider.fLatestValidLocation != null
					&& currentTime - provider.fLatestValidLocation.getTimestamp() <= fEntity.fMaxAge) {
				locationForNotification = provider.fLatestValidLocation;
			} else if (locationTimeout && !fFirstTry) {
				// Preference 2: fresh latest location
				if (provider.fLatestLocation != null
						&& currentTime - provider.fLatestLocation.getTimestamp() <= fEntity.fMaxAge) {
					locationForNotification = provider.fLatestLocation;
				} else {
					// Preference 3: invalid location
					locationForNotification = new MutableLocation();
					locationForNotification.setTimestamp(currentTime);
					locationForNotification.setValid(false);
					locationForNotification
							.setExtraInfo(MIME_TYPE_TEXT, LAPIMessage
									.getString("LocationProvider.ReasonFailToObtainLocation"));
				}
			}

			if (fFirstTry) {
				fFirstTry = false;
			}

			if (locationForNotification != null) {
				if (fRunning) {
					try {
						fEntity.fLocationListener.locationUpdated(
								this.provider, locationForNotification);
					} catch (Throwable t) {
						t.printStackTrace();
					}
				}
				return locationForNotification.isValid();
			} else {
				return false;
			}
		}

		/**
		 * Working thread.
		 */
		public void run() {
			// First attempt: notify a valid location as soon as possible.
			synchronized (provider.fLock) {
				while (fRunning && !checkAndNotifyLocation(true)) {
					provider.triggerAcquiringLocation();
					try {
						provider.fLock.waitForLocation(fEntity.fInterval);
					} catch (InterruptedException e) {
						// Ignored, try again.
					}
				}
			}

			// Successive attempt to update location.
			while (fRunning) {
				try {
					Thread.sleep(fEntity.fAdjustIntervalToResponseTime);
				} catch (InterruptedException e) {
					// Ignored.
				}

				provider.triggerAcquiringLocation();

				try {
					Thread.sleep(fEntity.fAvgResponseTime);
				} catch (InterruptedException e) {
					// Ignored.
				}

				synchronized (provider.fLock) {
					// Wait up to the timeout if no fresh valid location yet.
					if (checkAndNotifyLocation(false)) {
						continue;
					} else {
						try {
							provider.fLock.waitForLocation(fEntity.fTimeout);
						} catch (InterruptedException e) {
							// Ignored.
						}
						checkAndNotifyLocation(true);
					}
				}

			}
		}

		/**
		 * Stop.
		 */
		public void stopRunning() {
			fRunning = false;
		}
	}

	/**
	 * A class to synchronize the two requests - getLocation and
	 * ListenerThread.
	 */
	class LocationLock {

		/**
		 * Number of waits in progress since the last notification.
		 */
		int waitingCount;

		/**
		 * Whether the waiting has been interrupted.
		 */
		boolean interrupted;

		/**
		 * Initialize the lock state.
		 */
		public LocationLock() {
			this.clear();
		}

		/**
		 * Reset waitingCount and interrupted.
		 */
		void clear() {
			waitingCount = 0;
			interrupted = false;
		}

		/**
		 * Interrupt the waits in progress; with none, nothing is interrupted.
		 */
		public synchronized void interruptWaiting() {
			interrupted = waitingCount > 0;
			this.notifyAll();
		}

		/**
		 * Called as a wait ends: it leaves the count, and the last one clears the flag.
		 * @return True if interrupted
		 */
		boolean isInterrupted() {
			boolean wasInterrupted = interrupted;
			if (waitingCount > 0) {
				waitingCount--;
			}
			if (waitingCount == 0) {
				interrupted = false;
			}
			return wasInterrupted;
		}

		/**
		 * Waiting for location.
		 * @param timeout Timeout
		 * @throws InterruptedException Throws Exception
		 */
		public synchronized void waitForLocation(long timeout)
				throws InterruptedException {
			waitingCount++;
			this.wait(timeout);
			if (this.isInterrupted()) {
				throw new InterruptedException(LAPIMessage
						.getString("LocationProvider.InterruptedException"));
			}
		}

		/**
		 * Notify for location.
		 */
		public synchronized void notifyLocation() {
			this.clear();
			this.notifyAll();
		}
	}
}
