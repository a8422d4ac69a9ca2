package com.ibm.weme.location.ri.store;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.location.Landmark;
import javax.microedition.location.QualifiedCoordinates;

/**
 * The landmark storage behind StorageAdapter: landmark stores, their
 * landmarks, categories and category membership, kept in memory for the
 * life of the VM. Stores and landmarks are known by string ids; a landmark
 * is handed back as the very object that was stored.
 */
public class StorageAdapterImpl {

	/** Store id to store. */
	static Hashtable gStores = new Hashtable();

	/** Name to id of the created stores (the default store is not listed). */
	static Hashtable gStoreIDs = new Hashtable();

	static int gNextStoreID = 1;

	/** Landmark ids in the order they were added. */
	Vector fLandmarkIDs = new Vector();

	/** Landmark id to landmark. */
	Hashtable fLandmarks = new Hashtable();

	/** Category name to category id. */
	Hashtable fCategories = new Hashtable();

	/** Category id to the ids of its landmarks. */
	Hashtable fMembers = new Hashtable();

	int fNextID = 1;

	/**
	 * Get the storage of a store.
	 * 
	 * @throws IOException if the store does not exist (any more)
	 */
	public static synchronized StorageAdapterImpl getStore(String storeID) throws IOException {
		StorageAdapterImpl store = (StorageAdapterImpl) gStores.get(storeID);
		if (store == null) {
			throw new IOException("No landmark store with id " + storeID);
		}
		return store;
	}

	public static synchronized void createLandmarkStore(String storeName) {
		if (gStoreIDs.containsKey(storeName)) {
			throw new IllegalArgumentException("Landmark store " + storeName + " exists");
		}
		String id = Integer.toString(gNextStoreID++);
		gStoreIDs.put(storeName, id);
		gStores.put(id, new StorageAdapterImpl());
	}

	public static synchronized void deleteLandmarkStore(String storeName) {
		Object id = gStoreIDs.remove(storeName);
		if (id != null) {
			gStores.remove(id);
		}
	}

	/** The names of the created stores, or null when there are none. */
	public static synchronized String[] listLandmarkStores() {
		return toArray(gStoreIDs.keys(), gStoreIDs.size());
	}

	public static synchronized boolean createDefaultLandmarkStore(String defaultStoreID) {
		if (!gStores.containsKey(defaultStoreID)) {
			gStores.put(defaultStoreID, new StorageAdapterImpl());
		}
		return true;
	}

	/** The id of the created store with this name, or null. */
	public static synchronized String existLandmarkStore(String storeName) {
		return (String) gStoreIDs.get(storeName);
	}

	public synchronized String addLandmark(Landmark landmark, String categoryID) {
		String id = Integer.toString(fNextID++);
		fLandmarkIDs.addElement(id);
		fLandmarks.put(id, landmark);
		if (categoryID != null) {
			addLandmarkToCategory(id, categoryID);
		}
		return id;
	}

	public synchronized void addLandmarkToCategory(String landmarkID, String categoryID) {
		Vector members = (Vector) fMembers.get(categoryID);
		if (members != null && fLandmarks.containsKey(landmarkID) && !members.contains(landmarkID)) {
			members.addElement(landmarkID);
		}
	}

	public synchronized void deleteLandmark(String landmarkID) {
		fLandmarkIDs.removeElement(landmarkID);
		fLandmarks.remove(landmarkID);
		for (Enumeration e = fMembers.elements(); e.hasMoreElements();) {
			((Vector) e.nextElement()).removeElement(landmarkID);
		}
	}

	public synchronized void removeLandmarkFromCategory(String landmarkID, String categoryID) {
		Vector members = (Vector) fMembers.get(categoryID);
		if (members != null) {
			members.removeElement(landmarkID);
		}
	}

	public synchronized void updateLandmark(String landmarkID, Landmark landmark) {
		if (fLandmarks.containsKey(landmarkID)) {
			fLandmarks.put(landmarkID, landmark);
		}
	}

	public synchronized String[] getLandmarks() {
		return toArray(fLandmarkIDs.elements(), fLandmarkIDs.size());
	}

	/**
	 * The landmarks of a category (null: all) with exactly this name (null:
	 * any name).
	 */
	public synchronized String[] getLandmarks(String categoryID, String name) {
		Vector found = new Vector();
		for (Enumeration e = candidates(categoryID); e.hasMoreElements();) {
			String id = (String) e.nextElement();
			if (name == null || name.equals(getLandmark(id).getName())) {
				found.addElement(id);
			}
		}
		return toArray(found.elements(), found.size());
	}

	/**
	 * The landmarks of a category (null: all) whose coordinates lie in the
	 * area, edges included. A minimum longitude above the maximum means the
	 * area crosses the 180 meridian.
	 */
	public synchronized String[] getLandmarks(String categoryID, double minLatitude, double maxLatitude,
			double minLongitude, double maxLongitude) {
		Vector found = new Vector();
		for (Enumeration e = candidates(categoryID); e.hasMoreElements();) {
			String id = (String) e.nextElement();
			QualifiedCoordinates c = getLandmark(id).getQualifiedCoordinates();
			if (c == null || c.getLatitude() < minLatitude || c.getLatitude() > maxLatitude) {
				continue;
			}
			boolean inside = minLongitude <= maxLongitude
					? c.getLongitude() >= minLongitude && c.getLongitude() <= maxLongitude
					: c.getLongitude() >= minLongitude || c.getLongitude() <= maxLongitude;
			if (inside) {
				found.addElement(id);
			}
		}
		return toArray(found.elements(), found.size());
	}

	public synchronized Landmark getLandmark(String landmarkID) {
		return (Landmark) fLandmarks.get(landmarkID);
	}

	public synchronized boolean existLandmark(String landmarkID) {
		return landmarkID != null && fLandmarks.containsKey(landmarkID);
	}

	public synchronized void addCategory(String categoryName) {
		String id = Integer.toString(fNextID++);
		fCategories.put(categoryName, id);
		fMembers.put(id, new Vector());
	}

	/** Removes the category and its memberships; its landmarks stay. */
	public synchronized void deleteCategory(String categoryName) {
		Object id = fCategories.remove(categoryName);
		if (id != null) {
			fMembers.remove(id);
		}
	}

	public synchronized String[] getCategories() {
		return toArray(fCategories.keys(), fCategories.size());
	}

	/** The id of the category with this name, or null. */
	public synchronized String getCategory(String categoryName) {
		return (String) fCategories.get(categoryName);
	}

	private Enumeration candidates(String categoryID) {
		if (categoryID == null) {
			return fLandmarkIDs.elements();
		}
		Vector members = (Vector) fMembers.get(categoryID);
		return members == null ? new Vector().elements() : members.elements();
	}

	private static String[] toArray(Enumeration e, int size) {
		if (size == 0) {
			return null;
		}
		String[] result = new String[size];
		for (int i = 0; i < size; i++) {
			result[i] = (String) e.nextElement();
		}
		return result;
	}
}
