package com.ibm.weme.location;

import java.io.IOException;
import java.util.Enumeration;
import java.util.NoSuchElementException;

/**
 * StorageEnumeration realizes <code>Enumeration</code> interface,
 * to enumerate a given landmark identity array.
 */
public class StorageEnumeration implements Enumeration {
	
	String[] fIndex;
	
	int fSize;

	int fPosition;
	
	/**
	 * A reference to the storage system adapter just in case other methods refer
	 * to store results.
	 */
	StorageAdapter fAdapter;

	/**
	 * StorageEnumeration models a sequential access Enumerator for
	 * landmark selected results. To reuse this Enumerator, only
	 * a minorest modification as the passing parameter as the identities
	 * of the Landmarks almost will make this function as before. 
	 * 
	 * @param index Identities of Landmarks
	 * @param adapter Reference to StorageAdapter
	 */
	public StorageEnumeration(String[] index, StorageAdapter adapter) {
		fIndex = index;
		// A null array is treated as empty.
		if (index != null) {
			fSize = index.length;
		} else {
			fSize = 0;
		}
		// Position starts before the first slot. With three ids, nextElementID returns slots 0, 1
		// and 2, then null.
		fPosition = -1;
		fAdapter = adapter;
	}

	public StorageEnumeration(String[] index) {
		this(index, null);
	}

	/* (non-Javadoc)
	 * @see java.util.Enumeration#hasMoreElements()
	 */
	public boolean hasMoreElements() {
		if (fPosition < (fSize - 1)) {
			return true;
		} else {
			return false;
		}
	}

	/* (non-Javadoc)
	 * @see java.util.Enumeration#nextElement()
	 */
	public Object nextElement() {
		String elementID = nextElementID();
		
		// Running past the end and hitting a null entry in the array both throw here.
		if (elementID == null) {
			throw new NoSuchElementException();
		}
		
		// Without an adapter the raw id is returned. With an adapter, the loaded Landmark is
		// returned, or null if loading throws IOException.
		if (fAdapter == null) {
			return elementID;
		}
		
		try {
			return fAdapter.getLandmark(elementID);
		} catch (IOException e) {
			// TODO: Exception Handling
		    e.printStackTrace();
		}
		return null;
	}

	String nextElementID() {
		if (fPosition < (fSize - 1)) {
			fPosition ++;
			return fIndex[fPosition];
		}
		return null;
	}
}
