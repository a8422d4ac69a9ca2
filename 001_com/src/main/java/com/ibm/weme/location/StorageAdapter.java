package com.ibm.weme.location;

import java.io.IOException;

import javax.microedition.location.Landmark;

import com.ibm.weme.location.ri.store.StorageAdapterImpl;

/**
 * StorageAdapter is used to encapsulate the details to provide persistence service,
 * such as to use LandmarkStore to store landmarks. Not like LandmarkStroe, which is specified by
 * JSR-179, this class remove some restrictions for the ways of persisting landmarks,
 * like file Systems and a lightweight version of database, or simple map method, etc.
 * It means this class has much more flexibility, but be in charge of ensuring the integrity 
 * of the data.
 */
public class StorageAdapter {
	/**
	 * The class of StorageAdapter or LandmarkStore merely provide storing service, 
	 * while the real implementation details need other individual classes of application 
	 * to implement, this two fields will tell the positioning service how and where to get 
	 * the relative classes.
	 */
	String fStoreID; // Identity of a landmark store.
	
	String fStoreName; // Name of a landmark store.
	
	/**
	 * ID and name are kept as given; getStoreID and getStoreName return them unchanged.
	 */
	public StorageAdapter(String storeID, String storeName) {
		fStoreID = storeID;
		fStoreName = storeName;
	}
	
	/**
	 * Add category with the name of <code>categoryName</code>
	 */
	public void addCategory(String categoryName) throws IOException {	
		// The public methods pass their arguments straight to the private Impl methods and let any
		// IOException propagate.
		addCategoryImpl(categoryName);
	}
	
	/**
	 * Store a landmark into the persistence storage, with an assorted
	 * identity.
	 * 
	 * @param landmark Landmark to be stored.
	 * @param categoryID Category of the landmark
	 * @return ID of the landmark in the storage system
	 */
	public String addLandmark(Landmark landmark, String categoryID) throws IOException {
		return addLandmarkImpl(landmark, categoryID);
	}
	
	/**
	 * Add a landmark to a category 
	 * 
	 * @param landmarkID ID of the landmark
	 * @param categoryID ID of the category
	 */
	public void addLandmarkToCategory(String landmarkID, String categoryID) throws IOException {
			addLandmarkToCategoryImpl(landmarkID, categoryID);
	}
	
	/**
	 * Remove a category with the name of <code>categoryName</code>
	 */
	public void deleteCategory(String categoryName) throws IOException {		
			deleteCategoryImpl(categoryName);
	}


	/**
	 * Delete a landmark from persistence storage with identity.
	 * 
	 * @param landmarkID ID of a landmark
	 */
	public void deleteLandmark(String landmarkID) throws IOException {
			deleteLandmarkImpl(landmarkID);
	}

	/**
	 * Return all categories in the landmark store.
	 * 
	 * @return categories in the landmark store
	 */
	public String[] getCategories() {
		// Unlike the other queries, a storage failure here yields null instead of an exception, so
		// callers must check for null.
		try {
			return getCategoriesImpl();
		} catch (IOException e) {
			return null;
		}	
	}

	/**
	 * Return all landmarks in the store, in a fashion of C-Style Array. The order of the
	 * array items represents nothing.
	 * 
	 * @return All landmarks in the store.
	 */
	public String[] getLandmarks() throws IOException {
			return getLandmarksImpl();
	}
	
	/**
	 * Select landmarks from the store by specified category and
	 * coordinates range.
	 * 
	 * @param categoryID Category of the selected landmarks.
	 * @param minLatitude Minimum latitude value of the selected range
	 * @param maxLatitude Maximum latitude value of the selected range
	 * @param minLongitude Minimum longitude value of the slected range
	 * @param maxLongitude Maximum longitude value of the selected range
	 * @return Matched landmarks within the category and range.
	 */
	public String[] getLandmarks(String categoryID, double minLatitude,
			double maxLatitude, double minLongitude, double maxLongitude) throws IOException {
			return getLandmarksByAreaImpl(categoryID, minLatitude, maxLatitude, minLongitude, maxLongitude);
	}
	
	/**
	 * Get landmarks by category and name, with argument <code>name</code> equals 
	 * null as a query of browing all the items in the category
	 * 
	 * @param categoryID Category of wanted landmarks
	 * @param name Name of wanted landmarks
	 * @return Matched landmarks within the category
	 */
	public String[] getLandmarks(String categoryID, String name) throws IOException {
			return getLandmarksByNameImpl(categoryID, name);
	}
	
	/**
	 * Remove a landmark from a category 
	 * 
	 * @param landmarkID ID of the landmark
	 * @param categoryID ID of the category
	 */
	public void removeLandmarkFromCategory(String landmarkID,
			String categoryID) throws IOException {
			removeLandmarkFromCategoryImpl(landmarkID, categoryID);
	}

	/**
	 * Update the landmark information of one specific landmark, with identity of the
	 * landmark and new landmark value.
	 * 
	 * @param landmarkID ID of the updating landmark
	 * @param landmark Updated landmark information
	 */
	public void updateLandmark(String landmarkID, Landmark landmark) throws IOException {
			updateLandmarkImpl(landmarkID, landmark);
	}

	/**
	 * Check if the category of name <code>categoryName</code> exists
	 * 
	 * @return Category with name <code>categoryName</code> if exists, otherwise null
	 */
	public String getCategory(String categoryName) throws IOException {
		if (categoryName == null) {
			// if no category is appointed, the returned value is null
			return null;
		}
		// Only non-null names reach the storage lookup.
		return getCategoryImpl(categoryName);
	}

	/**
	 * Get a landmark from persistence storage by identity.
	 * 
	 * @param landmarkID ID of a landmark
	 * @return Selected landmark
	 */
	public Landmark getLandmark(String landmarkID) throws IOException {
			return getLandmarkImpl(landmarkID);
	}

	/**
	 * Check if the landmark exists in the persistence storage by landmark
	 * identity.
	 * 
	 * @param landmarkID ID of a landmark
	 * @return True if the landmark exists, false otherwise.
	 */
	public boolean existLandmark(String landmarkID) throws IOException {
			return existLandmarkImpl(landmarkID);
	}
	
	/**
	 * Return the <code>StoreID</code> to make this StorageAdapter found.
	 * 
	 * @return The <code>StoreID</code>
	 */
	public String getStoreID ( ) {
		return fStoreID;
	}
	
	/**
	 * Return the <code>Storename</code>
	 * 
	 * @return <code>StoreName</code>
	 */
	public String getStoreName ( ) {
		return fStoreName;
	}
	
	/* Private methods: they hand on to this store's storage */
	private String addLandmarkImpl(Landmark landmark, String categoryName) throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).addLandmark(landmark, categoryName);
	}

	private void addLandmarkToCategoryImpl(String landmarkID,
			String categoryName) throws IOException {
		StorageAdapterImpl.getStore(fStoreID).addLandmarkToCategory(landmarkID, categoryName);
	}

	private void deleteLandmarkImpl(String landmarkID) throws IOException {
		StorageAdapterImpl.getStore(fStoreID).deleteLandmark(landmarkID);
	}

	private void removeLandmarkFromCategoryImpl(String landmarkID,
			String categoryName) throws IOException {
		StorageAdapterImpl.getStore(fStoreID).removeLandmarkFromCategory(landmarkID, categoryName);
	}

	private void updateLandmarkImpl(String landmarkID, Landmark landmark) throws IOException {
		StorageAdapterImpl.getStore(fStoreID).updateLandmark(landmarkID, landmark);
	}

	private String[] getLandmarksImpl() throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).getLandmarks();
	}

	private String[] getLandmarksByAreaImpl(String categoryName,
			double minLatitude, double maxLatitude, double minLongitude,
			double maxLongitude) throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).getLandmarks(categoryName, minLatitude, maxLatitude, minLongitude, maxLongitude);
	}

	private String[] getLandmarksByNameImpl(String categoryName,
			String landmarkName) throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).getLandmarks(categoryName, landmarkName);
	}

	private Landmark getLandmarkImpl(String landmarkID) throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).getLandmark(landmarkID);
	}

	private boolean existLandmarkImpl(String landmarkID) throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).existLandmark(landmarkID);
	}

	private void addCategoryImpl(String categoryName) throws IOException {
		StorageAdapterImpl.getStore(fStoreID).addCategory(categoryName);
	}

	private void deleteCategoryImpl(String categoryName) throws IOException {
		StorageAdapterImpl.getStore(fStoreID).deleteCategory(categoryName);
	}

	private String[] getCategoriesImpl() throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).getCategories();
	}

	private String getCategoryImpl(String categoryName) throws IOException {
		return StorageAdapterImpl.getStore(fStoreID).getCategory(categoryName);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.location.LandmarkStore#createLandmarkStore(java.lang.String)
	 */
	public static void createLandmarkStore(String storeName) throws IOException, IllegalArgumentException {
		StorageAdapterImpl.createLandmarkStore(storeName);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.location.LandmarkStore#deleteLandmarkStore(java.lang.String)
	 */
	public static void deleteLandmarkStore(String storeName) throws IOException {
		StorageAdapterImpl.deleteLandmarkStore(storeName);
	}

	/* (non-Javadoc)
	 * @see javax.microedition.location.LandmarkStore#listLandmarkStores()
	 */
	public static String[] listLandmarkStores() throws IOException {
		return StorageAdapterImpl.listLandmarkStores();
	}
	
	/* (non-javadoc)
	 * Using Default storeID to initialize a default landmark store
	 */
	public static boolean createDefaultLandmarkStore(String defaultStoreID) {
		return StorageAdapterImpl.createDefaultLandmarkStore(defaultStoreID);
	}
	
	/**
	 * Check if one landmarkStore exists
	 * 
	 * @return storeID if it exist, otherwise return null
	 */
	public static String existLandmarkStore(String storeName) {
		return StorageAdapterImpl.existLandmarkStore(storeName);
	}
}
