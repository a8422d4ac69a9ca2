package com.ibm.weme.location.ri.store;

/**
 * Declares no fields or methods, so instances carry no state.
 */
public class StorageAdapterImpl {
}
