package com.ibm.weme.location;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.location.Coordinates;
import javax.microedition.location.Location;
import javax.microedition.location.ProximityListener;

/**
 * ProximityManager monitor location change and notify matched listener
 * that register with add(ProximityListener, Coordinates, float)
 * 
 * @see javax.microedition.location.ProximityListener,
 * 	com.ibm.weme.location.ProximityHandler,
 *  com.ibm.weme.location.BasicProximityHandler
 */
public class ProximityManager {
	
	/**
	 * Single shared instance, built when the class loads.
	 */
	private static ProximityManager gInstance = null;

	static {
		gInstance = new ProximityManager();
	}

	/**
	 * Wakes when fPending is set (a new location or registration) and matches the stored location
	 * against all registrations.
	 */
	static class MonitoringThread extends Thread {
		boolean fRunning;

		final ProximityManager manager;
		
		public MonitoringThread(ProximityManager manager) {
			super("ProximiyManagerThread");
			this.manager = manager;
			fRunning = true;
		}

		/* (non-Javadoc)
		 * @see java.lang.Thread#run()
		 */
		public void run() {
			while (fRunning) {
				Location location = null;
				synchronized (manager.fLock) {
					try {
						// Woken by a new location, a new registration or stopRunning(); all three notify
						// fLock. The first two also set fPending, so one that came before this thread
						// waited, or while it was matching, is not lost.
						while (fRunning && !manager.fPending) {
							manager.fLock.wait();
						}
					} catch (InterruptedException exc) {
						// ToDo: Exception Handling
					}
					// stopRunning() sets the flag before notifying, so a woken thread sees it here and
					// exits without matching.
					if (!fRunning) { // Immediate return to avoid race condition
						return;
					}
					manager.fPending = false;
					if (manager.fLatestLocation == null) {
						continue;
					}
					// fLatestLocation is never cleared, so a wake from add() rechecks the last
					// accepted location against the new registration.
					location = manager.fLatestLocation;
				}
				// Matching runs outside fLock so that notify(Location) is not held up by the
				// handler.
				Vector matchedProximityList = manager.fHandler.compute(manager.fProximityList, location);
				if (matchedProximityList == null) {
					// TODO: Logging computed results, decide whether to return now
					continue;
				}
				for (Enumeration e = matchedProximityList.elements(); e.hasMoreElements();) {
					ProximityEntity entity = (ProximityEntity) e.nextElement();
					if (entity != null) {
						// Each matched entity is removed as it fires, so one registration reports
						// at most once.
						manager.removeAndNotify(entity, location);
					}
				}
			}
		}

		/**
		 * The flag is set first, then the waiting loop is woken under the lock so it can see the
		 * flag and exit.
		 */
		public void stopRunning() {
			fRunning = false;
			synchronized (manager.fLock) {
				manager.fLock.notifyAll();
			}
		}

		public boolean isActive() {
			return fRunning;
		}
	}
	
	ProximityHandler fHandler;
	
	/**
	 * Proximity list to save all the proximity registration.
	 * key: ProximityListener
	 * value: Vector contains instances of ProximityEntity
	 */
	Hashtable fProximityList;
	
	Location fLatestLocation;

	/**
	 * Set under fLock with each new location or registration, cleared by the thread that matches it.
	 */
	boolean fPending;

	boolean fIsMonitoringActive;

	long fLastMonitoringTime;
	
	Object fLock; // force lock not across the service
	
	MonitoringThread fMonitorThread;
	
	ProximityManager() {
	    try {
	        // The handler is loaded first; if loading fails, the list and the lock below stay
	        // null.
	        fHandler = (ProximityHandler) Class.forName("com.ibm.weme.location.BasicProximityHandler").newInstance();
			fProximityList = new Hashtable();
			fMonitorThread = null;
			fIsMonitoringActive = false;
			fLastMonitoringTime = 0;
			fLock = new Object();
		} catch (Exception e) {
		    // TODO: Exception Handling
		    e.printStackTrace();
		}
	}
	
	public static ProximityManager getInstance() {
		return gInstance;
	}
	
	/**
	 * Register to be monitored against the proximityRadius to coordinates.
	 * If the client reaches to the circle region, the proximity listener
	 * provided by listener will be notified. After notified, the relationship
	 * specified in the interface will be removed.
	 * 
	 * @param listener Listener for proximity alert
	 * @param coordinates Center coordinates of the proximity region
	 * @param proximityRadius Radius of the proximity region, in meters
	 */
	public synchronized void add(ProximityListener listener, Coordinates coordinates, float proximityRadius) {
		// One listener can hold several entities; they share a single Vector under that listener
		// key.
		ProximityEntity entity = fHandler.createEntity(listener, coordinates, proximityRadius);
		if (fProximityList.containsKey(listener)) {
			Vector element = (Vector) fProximityList.get(listener);
			element.addElement(entity);
		} else {
			Vector element = new Vector(3);
		    element.addElement(entity);
		    fProximityList.put(listener, element);
		}
		// Starts a thread only if none is running.
		startMonitoring();
		// force release computation thread
		synchronized (fLock) {
			fPending = true;
			fLock.notifyAll();
		}
		// A new listener is told the inactive state at once, because it missed any earlier change
		// callback.
		if (!fIsMonitoringActive) {
			try {
				listener.monitoringStateChanged(fIsMonitoringActive);
			} catch (Throwable e) {
			    // TODO: Exception Handling
			    e.printStackTrace();
			}
		}
	}
	
	/**
	 * Remove the relationship of the parameter <code>listener</code>
	 * from the proximity monitoring.
	 * 
	 * @param listener Registered listeners for proximity capability
	 * @see javax.microedition.location.ProximityListener
	 */
	public synchronized void remove(ProximityListener listener) {
		fProximityList.remove(listener);
		
		// if we dont have anything left, turn monitoring off		
		if (fProximityList.size() == 0) {
			stopMonitoring();
		}
	}
	
	/**
	 * Runs on the monitoring thread. The event fires only if the entity was still registered and
	 * monitoring has not been stopped.
	 */
	synchronized void removeAndNotify(ProximityEntity entity, Location location) {
		ProximityListener listener = entity.fListener;
		if (fProximityList.containsKey(listener)) {
			Vector element = (Vector) fProximityList.get(listener);
			if (element.removeElement(entity)) {
				if (fMonitorThread != null && fMonitorThread.isActive()) {
					try {
						listener.proximityEvent(entity.fCoordinates, location);
					} catch (Throwable e) {
						// TODO: Exception Handling
					    e.printStackTrace();
					}
				}
			}
			// Removing a listener's last entity drops the listener, and dropping the last listener
			// stops the thread.
			if (element.size() == 0) {
				remove(listener);
			}
		}
	}
	
	/**
	 * Notify the proximity manager that the location of the client changed.
	 * 
	 * @param location Updated location of the client
	 */
	public void notify(Location location) {
		long currentTime = System.currentTimeMillis();
		
		// An update is kept only if more than PROXIMITY_INTERVAL seconds have passed since the
		// last kept one. With an interval of 5, an update arriving 4000 ms later is dropped. The
		// first update always passes because the stored time starts at 0.
		synchronized (fLock) {
			// slow down location events
			if (currentTime - fLastMonitoringTime > LAPIConfig.PROXIMITY_INTERVAL * 1000) { // tunable
				fLatestLocation = location;
				fLastMonitoringTime = currentTime;
				// Alert proximity State Machine to matching
				fPending = true;
				fLock.notifyAll();
			}
		}
	}
	
	/**
	 * Notify the proximity manager to update the status of monitoring state machine.
	 * The status is specified by isMonitoringActive parameter.
	 * 
	 * @param isMonitoringActive State of monitoring, true if being monitored, false otherwise.
	 */
	public synchronized void notify(boolean isMonitoringActive) {
		// update monitoring state just when monitoring state changes
		if (fIsMonitoringActive == isMonitoringActive) {
			// Listeners are called only on an actual change, and they are called while the manager
			// lock is held.
			return;
		}
		
		fIsMonitoringActive = isMonitoringActive;
		Enumeration e = fProximityList.keys();
		
		while (e.hasMoreElements()) {
			ProximityListener listener = (ProximityListener) e.nextElement();
			try {
				listener.monitoringStateChanged(fIsMonitoringActive);
			} catch (Throwable e1) {
				// TODO: Exception Handling
			    e1.printStackTrace();
			}
		}
	}
	
	/**
	 * Stop monitoring loop when all the proximity(location) registrations are removed.
	 */
	public synchronized void stopMonitoring() {
		if (fMonitorThread != null) {
			fMonitorThread.stopRunning();
			// Clearing the reference lets the next add() start a fresh thread.
			fMonitorThread = null;
		}
	}
	
	/**
	 * Start monitoring loop when the first location registration is added.
	 */
	public synchronized void startMonitoring() {
		if (fMonitorThread != null) {
			return;
		}
		fMonitorThread = new MonitoringThread(this);
		fMonitorThread.start();
	}
}
