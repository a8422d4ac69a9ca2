package javax.microedition.location;

import com.ibm.weme.location.LAPIConfig;
import com.ibm.weme.location.LAPIMessage;
import com.ibm.weme.location.LAPISecurity;
import com.ibm.weme.location.StorageAdapter;
import com.ibm.weme.location.StorageEnumeration;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

/**
* A landmark store is where the landmarks are stored.
* <br><br>The <code>LandmarkStore</code> class is a set of static methods that allow the
* creation and deletion of landmark stores and a set of methods used to create,
* delete, modify, search, and retrieve one or more landmarks within a landmark store.
* A landmark store contains one or more <code>Landmark</code> s.
* @see Landmark
*/

public class LandmarkStore {
	/**
	 * Keyed by exact store name, and holds at most one LandmarkStore per name, so getInstance
	 * hands every caller the same object. Static operations lock this table, while instance
	 * operations lock fLock.
	 */
	static Hashtable gStoreTable;//store name to store table
	StorageAdapter fStorageAdapter;
	String fName;
	String fID;
	/**
	 * Per-store lock around every StorageAdapter call, so a check and the change that follows it
	 * cannot interleave with another thread.
	 */
	Object fLock=new Object();
	
	static{
		gStoreTable=new Hashtable(5);
	}
	
	/**
	 * Only newInstance creates stores, so each one is also registered in gStoreTable.
	 */
	LandmarkStore(String id, String name){
		fID=id;
		fName=name;
		fStorageAdapter=new StorageAdapter(fID, fName);
	}
	
	/**
	* Adds a category to the landmark store.
	* Names longer than 32 characters are truncated to 32 characters.
	* @param category Name of the category to add.
	* @exception IOException, Problem accessing the landmark store
	* @exception LandmarkException, If the landmark store does not support the addCategory() operation.
	* @exception NullPointerException, if <I>category</I> is null.
	* @exception IllegalArgumentException, if <I>category</I> already exists in the landmark store.
	* @exception SecurityException, Caller isn't allowed access to this method.
	* @see #deleteCategory deleteCategory
	*/

	public void addCategory(String category)throws LandmarkException, IOException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.category");

		if(!LAPIConfig.isSupported("LandmarkStore.addCategory")) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.NotSupportAddCategory"));
		if(category==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));
		 
		// Truncation happens before the duplicate check. A 40-character name is stored as its
		// first 32 characters, and any later name with the same first 32 characters is then
		// rejected as already existing.
		if (category.length() > LAPIConfig.MAX_NAME_LENGTH) {
            category = category.substring(0,LAPIConfig.MAX_NAME_LENGTH);
		}
		
		// The lookup and the add share one lock, so two threads adding the same name cannot both
		// pass the check.
		synchronized(fLock){
			if(fStorageAdapter.getCategory(category)!=null) throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.CategoryAlreadyExist"));
			fStorageAdapter.addCategory(category);
		}
	}
	
	/**
	 * Shortens the description and each address field in place on the caller's object. A null
	 * result from truncateField leaves that field as it was.
	 */
	void truncateLandmarkInfo(Landmark lm){
		String truncated=LAPIConfig.truncateField(lm.getDescription());
		if(truncated!=null) {
			lm.setDescription(truncated);
		}
		AddressInfo addrInfo=lm.getAddressInfo();
		// A landmark without address info only has its description shortened.
		if(addrInfo==null) return;
		for(int fieldID=1; fieldID<=17; ++fieldID){
			truncated=LAPIConfig.truncateField(addrInfo.getField(fieldID));
			if(truncated!=null) {
				addrInfo.setField(fieldID, truncated);
			}
		}
	}

	/**
	* Adds a landmark to the landmark store.
	* <br><br>If the landmark is already stored in this landmark store, it is only
	* added to the given category. If the given landmark is null, java.lang.NullPointerException
	* will be thrown.
	*@param lm The landmark to be added.
	*@param category Only one category can be added during the operation, if "null", no category is added.
	*@exception NullPointerException if <I>lm</I> is null.
	*@exception IllegalArgumentException if the name of <I>lm</I> is longer than 32 characters,
	* or if the <I>category</I> is not null and does not exist in the landmark store.
	*@exception IOException, if any I/O error occurs
	*@exception SecurityException, Caller isn't allowed access to this method.
	*@see #deleteLandmark deleteLandmark
	*@see #updateLandmark updateLandmark
	*/

	public void addLandmark(Landmark lm, String category)throws IOException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.write");
		if(lm==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));	//if "lm" is null 
		// Unlike category names, landmark names over 32 characters are rejected, not truncated.
		if(lm.getName().length()>LAPIConfig.MAX_NAME_LENGTH) throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.TooLongName", LAPIConfig.MAX_NAME_LENGTH));

		synchronized(fLock){
			String categoryID=null;
			// The category is resolved before the already-stored check. An unknown category
			// therefore throws even for a landmark that is already in this store.
			if(category!=null){
				categoryID=fStorageAdapter.getCategory(category);
				if(categoryID==null) throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.CategoryNotExist"));
			}  //if "category" is not null and doesn't exist
			
			//if the landmark is already stored here, only link it to the category
			if(lm.belongsTo(this) && (lm.getID()!=null) && fStorageAdapter.existLandmark(lm.getID())){
				// The landmark's current fields are not written back here; use updateLandmark for
				// that.
				if(categoryID==null) return;
				fStorageAdapter.addLandmarkToCategory(lm.getID(), categoryID);
				return;
			}
			String id=null;
			truncateLandmarkInfo(lm);
			id=fStorageAdapter.addLandmark(lm, categoryID);
			// The association is made only when storage returns an ID. Without one, the landmark
			// stays unassociated and later belongsTo checks fail.
			if(id!=null) lm.makeAssociation(fID, id);
			return;
		}
	}

	/**
	* Allows the creation of more than one landmark store in the platform. 
	*@param storeName Name of the landmark store.
	* "defaultLandmarkStore" (in any case) is not a valid name for a landmark store.
	*@exception NullPointerException if <I>storeName</I> is null.
	*@exception LandmarkException, Thrown if the landmark store implementation does not support 
	* the <code>createLandmarkStore</code> operation.
	*@exception IOException if any I/O error occurs.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*@exception IllegalArgumentException, if <I>storeName</I> is "defaultLandmarkStore", or <i>storeName</i> 
	* is longer than 32 characters.
	*@see #deleteLandmarkStore deleteLandmarkStore 
	*/
	public static void createLandmarkStore(String storeName)throws IOException, LandmarkException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.management");
		if(!LAPIConfig.isSupported("LandmarkStore.createLandmarkStore")) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.NotSupportCreateLandmarkStore"));
		if(storeName==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));	//if "storeName" is null 
		// The reserved name is compared case-insensitively, so "DEFAULTLANDMARKSTORE" is rejected
		// as well.
		if(storeName.equalsIgnoreCase("defaultLandmarkStore")) throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.IllegalStoreName"));	//if "storeName" is "defaultLandmarkStore"
		if(storeName.length()>LAPIConfig.MAX_NAME_LENGTH) throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.TooLongName", LAPIConfig.MAX_NAME_LENGTH));
		// Only the storage entry is created here. getInstance loads the store into gStoreTable the
		// first time it is asked for.
		synchronized(gStoreTable){
			createLandmarkStoreImpl(storeName);
		}
	}
	
	/**
	* Deletes the <I>category</I> in the landmark store.
	*<br>Only one category can be deleted during the operation.
	*<br>For example, deleteCategory
	* ("Park") deletes the category named "Park" from the landmark store.
	*@param category a category can not be null.
	*@exception NullPointerException, if <I>category</I> is null
	*@exception IOException, if any I/O error occurs.
	*@exception LandmarkException, if the landmark store does not support the deleteCategory() operation.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*@see #addCategory addCategory
	*/
	public void deleteCategory(String category)throws LandmarkException, IOException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.category");
		
		if(!LAPIConfig.isSupported("LandmarkStore.deleteCategory")) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.NotSupportDeleteCategory"));
		if(category==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));
		synchronized(fLock){
			fStorageAdapter.deleteCategory(category);		
		}
	}

	/**
	* Deletes the landmark <I>lm</I> from the landmark store.
	* If the landmark <I>lm</I> does not exist, <code>deleteLandmark</code> operation throws no exceptions.
	*@param lm The <code>Landmark</code> to delete.
	*@exception NullPointerException, if <I>lm</I> is null.
	*@exception LandmarkException, if <I>lm</I> is not 
	* associated with this landmark store.
	*@exception IOException, if any I/O error occurs.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*/
	public void deleteLandmark(Landmark lm)throws IOException, LandmarkException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.write");
		if(lm==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));	//if "lm" is null 
		// Ownership is checked before locking. A landmark that belongs here but is no longer
		// stored is ignored without error.
		if(!lm.belongsTo(this)) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.NotBelongToLandmarkStore"));
		synchronized(fLock){
			if(fStorageAdapter.existLandmark(lm.getID())) fStorageAdapter.deleteLandmark(lm.getID());
		}	
	}

	/**
	* Delete the <I>storeName</I> landmarkStore and data within
	* the landmarkStore. The default landmark store is never deleted; the call
	* then returns without doing anything.
	*@param storeName Name of the <code>landmarkStore</code> to be deleted.
	*@exception LandmarkException Thrown if the landmarkStore does not
	*support the deleteLandmarkStore operation.
	*@exception IOException, if any I/O error occurs.
	*@exception NullPointerException, if <I>storeName</I> is null.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*/
	public static void deleteLandmarkStore(String storeName)throws IOException, LandmarkException{
			LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.management");
			if(!LAPIConfig.isSupported("LandmarkStore.deleteLandmarkStore")) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.NotSupportDeleteLandmarkStore"));
			if(storeName==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));	//if "storeName" is null 

			// The default store is never deleted, whatever the case of the name.
			if(storeName.equalsIgnoreCase("defaultLandmarkStore")) return;
			synchronized(gStoreTable){
				// The cache entry is removed only after the storage delete returns. If that delete
				// throws, the cached instance remains.
				deleteLandmarkStoreImpl(storeName);
				gStoreTable.remove(storeName);
			}
	}
	
	/**
	 * Get all categories defined on the landmarkStore.
	 * @return The <code>Enumeration</code> of all categories
	 *      defined on the landmarkStore. The <code>Enumeration</code> contains the
	 *      categories as <code>String</code>.
	 */
	public Enumeration getCategories(){
		Enumeration enumeration=null;
		synchronized(fLock){
			// The category list is read under the lock, but the enumeration is used after the lock
			// is released.
			enumeration=new StorageEnumeration(fStorageAdapter.getCategories());
		}
		return enumeration;		
	}

	/**
	 * Callers must hold the gStoreTable lock, so that two threads cannot register two instances
	 * under one name.
	 */
	static LandmarkStore newInstance(String id, String name){
		LandmarkStore store=new LandmarkStore(id, name);
		gStoreTable.put(name, store);
		return store;		
	}

	/**
	* Get a reference to the <I>storeName</I> landmarkStore. If
	* the <I>storeName</I> parameter is null, the
	* default landmarkStore will be used. If the landmarkStore does not exist, null is returned.
	*@param storeName Name of the landmarkStore to get a reference to.
	*@return A reference to the <I>storeName</I> landmarkStore.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*/
	public static LandmarkStore getInstance(String storeName) {
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.read");
		synchronized(gStoreTable){
			if(storeName==null) {	//get defaultLandmarkStore
				// The default store is cached under the literal name and always uses ID "0".
				if(gStoreTable.containsKey("defaultLandmarkStore")) return (LandmarkStore)gStoreTable.get("defaultLandmarkStore"); //already in memory
				else{
					// Returns null when the default store cannot be created. Nothing is cached in
					// that case, so the next call tries again.
					if(createDefaultLandmarkStoreImpl("0")==false) return null; //try to create it
					return newInstance("0", "defaultLandmarkStore");
				}
			}
			else{
				if(gStoreTable.containsKey(storeName)) return (LandmarkStore)gStoreTable.get(storeName); //already in memory
				else{	//check if native impl have it or not
					// A name missing from storage returns null and is not cached.
					String id=existLandmarkStoreImpl(storeName);
					if(id!=null) return newInstance(id, storeName);
					return null;
				}
			}

		}		
	}

	/**
	 * Get a list of all of the landmarks in the landmark store.
	 *@return <code>Enumeration</code> containing all of the landmarks in the landmark store, or <code>null</code> 
	 * if there are no landmarks in the landmark store.
	 * <br><br>The <code>Enumeration</code> contains the
	 * landmarks as <code>Landmark</code> instances.
	 * 
	 */
	public Enumeration getLandmarks()throws IOException{
		Enumeration enumeration=null;
		synchronized(fLock){
			String[] listID=fStorageAdapter.getLandmarks(); 
			// An empty store gives null, not an empty enumeration.
			if(listID==null || listID.length==0) return null;
			enumeration=new StorageEnumeration(listID, fStorageAdapter);
		}
		return enumeration;
	}

	/**
	*Get a list of the landmarks from the landmark store,
	* based on the category and/or their location.
	* The landmarks are not necessarily sorted by location
	* or category.
	* @param category The category value for performing the search,
	* null for no category filtering.
	* @param minLatitude The smallest value of latitude.
	* @param maxLatitude The largest value of latitude.
	* @param minLongitude The smallest value of longitude.
	* @param maxLongitude The largest value of longitude.
	* @return <code>Enumeration</code> of the landmarks within the search bounds or null if there aren't 
	* any in this landmark store.
	* <br><br>The <code>Enumeration</code> contains the
	* landmarks as a <code>Landmark</code> instances.
	* @exception IllegalArgumentException, Thrown if 
	* the parameters are out of the following range,
	* <br><br><i>minLatitude</i> < -90.0 or > +90.0;
	* <br><br><i>maxLatitude</i> < -90.0 or > +90.0;
	* <br><br><i>maxLatitude</i> < <i>minLatitude</i>;
	* <br><br><i>minLongitude</i> < -180.0 or >= +180.0;
	* <br><br><i>maxLongitude</i> < -180.0 or >= +180.0;
	* <br><br>or if any of them is NaN.
	* @exception IOException, I/O exception occurs
	*/
	public Enumeration getLandmarks(String category, double minLatitude, double maxLatitude,
									double minLongitude, double maxLongitude)throws IOException{
		// The test is written as a negated conjunction so that NaN, which fails every comparison,
		// is rejected too. Longitude allows -180.0 but not +180.0. No order between minLongitude
		// and maxLongitude is required.
		if(!(minLatitude>=-90.0 && minLatitude<=90.0 && maxLatitude>=minLatitude && maxLatitude<=90.0 &&
		 minLongitude>=-180.0 && minLongitude<180.0 && maxLongitude>=-180.0 && maxLongitude<180.0))
		 throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.OutOfRangeParameter"));
		 Enumeration enumeration=null;
		 synchronized(fLock){
		 	String categoryID=null;
		 	if(category!=null){
		 		categoryID=fStorageAdapter.getCategory(category);
		 		// An unknown category yields null here instead of an exception.
		 		if(categoryID==null) return null;
		 	}
		 	String[] listID=fStorageAdapter.getLandmarks(categoryID, minLatitude, maxLatitude, minLongitude, maxLongitude);
			if(listID==null || listID.length==0) return null;
			enumeration=new StorageEnumeration(listID, fStorageAdapter);		 	
		 }
		 return enumeration;
	}

	/**
	* Get a list of the landmarks from the landmarkStore,
	* based on the category and/or name. 
	* The landmarks are not necessarily sorted by location or category.
	* @param category The category value for performing the search,
	* null for no category filtering.
	* @param name The name value for performing the search, using getLandmarks(null, name) 
	* will result in a query for landmarks without category filtering.
	* Categories are logically ANDed with names, (category AND name).
	* @return <code>Enumeration</code> of the landmarks based on the
	*  category and/or name or <code>null</code> if there are no landmarks
	* matched. <br><br>The <code>Enumeration</code> contains the landmarks as <code>Landmark</code> instances.

	* note: getLandmarks(null, null) will result in a query for all the
	* landmarks, no category or name filtering.
	* @exception IOException, I/O exception occurs
	*/
	public Enumeration getLandmarks(String category, String name)throws IOException{
		// With both filters null, this delegates to the unfiltered query, which takes the lock
		// itself.
		if(category==null && name==null) return getLandmarks();
		Enumeration enumeration=null;
		synchronized(fLock){
			String categoryID=null;
			if(category!=null){
				categoryID=fStorageAdapter.getCategory(category);
				// As in the bounding-box query, an unknown category means no matches.
				if(categoryID==null) return null;
			}
			String[] listID=fStorageAdapter.getLandmarks(categoryID, name);
			if(listID==null || listID.length==0) return null;
			enumeration=new StorageEnumeration(listID, fStorageAdapter);
			return enumeration;
		}
	}

	/**
	* Returns an array of <code>String</code> values specifying
	* the names of the <code>LandmarkStores</code>.
	* @return The names of <code>LandmarkStores</code>
	* @exception IOException, I/O exception occurs
	* @exception SecurityException, Caller isn't allowed access to this method.
	*/
	
	public static String[] listLandmarkStores()throws IOException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.read");
		String [] result;
		synchronized(gStoreTable){
			result=listLandmarkStoresImpl();
		}
		return result;
	}
	
	/**
	 * Remove the landmark from the category.
	 * Nothing happens if the landmark does not belong to this store or the category does not exist.
	 * @param landmark The landmark to remove from the category.
	 * @param category The category to remove the landmark from.
	 * @exception IOException if any I/O error occurs.
	 * @exception NullPointerException if <i>landmark</i> or <i>category</i> is null.
	 *
	 */
	
	public void removeLandmarkFromCategory(Landmark landmark, String category)throws IOException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.write");
		if(landmark==null || category==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));
		
		// A landmark from another store, an unknown category, or a landmark no longer stored all
		// return silently.
		if(!landmark.belongsTo(this)) return;
		synchronized(fLock){
			String categoryID=fStorageAdapter.getCategory(category);
			if(categoryID==null) return;
			if(fStorageAdapter.existLandmark(landmark.getID())) fStorageAdapter.removeLandmarkFromCategory(landmark.getID(), categoryID);
			return;
		}	

	}
	
	/**
	* Called when a landmark has been modified.
	*<br><br>If <I>lm</I> does not belong to this landmarkStore, a LandmarkException is thrown.
	*@param lm A landmark to update 
	*@exception IOException if any I/O error occurs.
	*@exception NullPointerException, if <I>lm</I> is null.
	*@exception IllegalArgumentException, if the name of <I>lm</I> is longer than 32 characters.
	*@exception LandmarkException, if <I>lm</I> does not belong to this landmark store OR lm does <br>not exist.
	*@exception SecurityException, Caller isn't allowed access to this method.
	*/
	
	public void updateLandmark(Landmark lm)throws IOException, LandmarkException{
		LAPISecurity.checkPermission("javax.microedition.location.LandmarkStore.write");
		if(lm==null) throw new NullPointerException(LAPIMessage.getString("LandmarkStore.NullParameter"));
		
		// Ownership is checked before name length, so a foreign landmark with a long name gets
		// LandmarkException.
		if(!lm.belongsTo(this)) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.NotBelongToLandmarkStore"));
		if((lm.getName()).length()>LAPIConfig.MAX_NAME_LENGTH) throw new IllegalArgumentException(LAPIMessage.getString("LandmarkStore.TooLongName", LAPIConfig.MAX_NAME_LENGTH));
		
		synchronized(fLock){
			// The existence check and the write happen under one lock, so a concurrent delete
			// cannot slip between them.
			if(!fStorageAdapter.existLandmark(lm.getID())) throw new LandmarkException(LAPIMessage.getString("LandmarkStore.LandmarkNotExist"));
			truncateLandmarkInfo(lm);
			fStorageAdapter.updateLandmark(lm.getID(), lm);		
		}

	}
	
	private static void createLandmarkStoreImpl(String storeName)throws IOException, IllegalArgumentException{
		StorageAdapter.createLandmarkStore(storeName);
		return;
	}

	private static void deleteLandmarkStoreImpl(String storeName)throws IOException{
		StorageAdapter.deleteLandmarkStore(storeName);
	}
		
	private static String[] listLandmarkStoresImpl()throws IOException{
		return StorageAdapter.listLandmarkStores();
	}
	
	private static boolean createDefaultLandmarkStoreImpl(String id){
		return StorageAdapter.createDefaultLandmarkStore(id);	
	}
	
	private static String existLandmarkStoreImpl(String storeName){
		return StorageAdapter.existLandmarkStore(storeName);
	}
}
