/*
 * Checks LandmarkStore through its public and package members. Stores live in one registry that
 * every test shares, so each test creates stores under its own names and deletes them at its end.
 * names turns an enumeration, or the null that queries return when nothing matches, into a Vector
 * of names. at makes a landmark with zero altitude and accuracies.
 */
package javax.microedition.location;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/** Landmark stores, landmarks and categories through LandmarkStore, and the rules they rest on. */
class LandmarkStoreTest {

	/**
	 * Landmarks give their names, other elements such as categories are added as they are, and
	 * null yields an empty Vector.
	 */
	private static Vector names(Enumeration e) {
		Vector names = new Vector();
		while (e != null && e.hasMoreElements()) {
			Object o = e.nextElement();
			names.addElement(o instanceof Landmark ? ((Landmark) o).getName() : o);
		}
		return names;
	}

	private static Landmark at(String name, double lat, double lon) {
		return new Landmark(name, null, new QualifiedCoordinates(lat, lon, 0, 0, 0), null);
	}

	@Test
	void storesAreCreatedListedFoundAndDeleted() throws Exception {
		LandmarkStore.createLandmarkStore("Store one");
		LandmarkStore.createLandmarkStore("Store two");
		assertTrue(Arrays.asList(LandmarkStore.listLandmarkStores()).containsAll(Arrays.asList("Store one", "Store two")));
		// A name already in use is refused, and so is "DefaultLandmarkStore".
		assertThrows(IllegalArgumentException.class, () -> LandmarkStore.createLandmarkStore("Store one"));
		assertThrows(IllegalArgumentException.class, () -> LandmarkStore.createLandmarkStore("DefaultLandmarkStore"));
		LandmarkStore one = LandmarkStore.getInstance("Store one");
		// getInstance hands out one cached object per store name.
		assertSame(one, LandmarkStore.getInstance("Store one"));
		// A null name means the default store, whose id is "0".
		assertEquals("0", LandmarkStore.getInstance(null).fID);
		assertSame(LandmarkStore.getInstance(null), LandmarkStore.getInstance(null));
		// The default store does not appear in the list.
		assertTrue(!Arrays.asList(LandmarkStore.listLandmarkStores()).contains("defaultLandmarkStore"));
		one.addCategory("kept");
		one.addLandmark(at("gone", 1, 1), "kept");
		LandmarkStore.deleteLandmarkStore("Store one");
		// Deleting a store drops it together with its landmarks and categories.
		assertNull(LandmarkStore.getInstance("Store one"));
		assertTrue(!Arrays.asList(LandmarkStore.listLandmarkStores()).contains("Store one"));
		// a store of the same name starts empty
		LandmarkStore.createLandmarkStore("Store one");
		LandmarkStore again = LandmarkStore.getInstance("Store one");
		// An empty store returns null rather than an empty enumeration.
		assertNull(again.getLandmarks());
		assertEquals(0, names(again.getCategories()).size());
		LandmarkStore.deleteLandmarkStore("Store one");
		LandmarkStore.deleteLandmarkStore("Store two");
		// Deleting by that name leaves the default store instance unchanged.
		LandmarkStore.deleteLandmarkStore("defaultLandmarkStore");
		assertSame(LandmarkStore.getInstance(null), LandmarkStore.getInstance(null));
	}

	@Test
	void landmarksAndCategoriesAreStoredQueriedUpdatedAndDeleted() throws Exception {
		LandmarkStore.createLandmarkStore("Landmarks");
		LandmarkStore store = LandmarkStore.getInstance("Landmarks");
		store.addCategory("food");
		store.addCategory("view");
		Landmark cafe = at("cafe", 48.1, 11.5);
		AddressInfo address = new AddressInfo();
		address.setField(17, "+49 89 123");
		// This street name has 40 characters, and the store keeps only 32.
		address.setField(2, "A street name of forty characters in all");
		cafe.setAddressInfo(address);
		store.addLandmark(cafe, "food");
		// The same object in a second category is one entry in two categories, as the list of
		// three below shows.
		store.addLandmark(cafe, "view");
		store.addLandmark(at("tower", 48.2, 11.6), "view");
		// Landmark names need not be unique.
		store.addLandmark(new Landmark("cafe", "second", null, null), null);
		assertEquals("[cafe, tower, cafe]", names(store.getLandmarks()).toString());
		assertEquals("[cafe, tower]", names(store.getLandmarks("view", null)).toString());
		// The name match is exact and spans categories, so both cafes are found.
		assertEquals("[cafe, cafe]", names(store.getLandmarks(null, "cafe")).toString());
		// Queries return the stored object itself, not a copy.
		assertSame(cafe, store.getLandmarks("food", "cafe").nextElement());
		// Tower at 48.2, 11.6 lies inside the box, while cafe at 48.1 lies south of it.
		assertEquals("[tower]", names(store.getLandmarks("view", 48.15, 48.3, 11.55, 11.7)).toString());
		assertEquals("+49 89 123", ((Landmark) store.getLandmarks("food", null).nextElement()).getAddressInfo().getField(17));
		// The cut shows on the caller's own landmark, which keeps 32 characters.
		assertEquals("A street name of forty character", cafe.getAddressInfo().getField(2));
		cafe.setName("café");
		// updateLandmark makes the new name show in category queries.
		store.updateLandmark(cafe);
		assertEquals("[café]", names(store.getLandmarks("food", null)).toString());
		// cafe stays in food and in the store.
		store.removeLandmarkFromCategory(cafe, "view");
		assertEquals("[tower]", names(store.getLandmarks("view", null)).toString());
		assertEquals("[café]", names(store.getLandmarks("food", null)).toString());
		Landmark tower = (Landmark) store.getLandmarks(null, "tower").nextElement();
		store.deleteLandmark(tower);
		// With tower deleted, view holds nothing and the query returns null.
		assertNull(store.getLandmarks("view", null));
		// A deleted landmark no longer belongs to the store, so updating it throws.
		assertThrows(LandmarkException.class, () -> store.updateLandmark(tower));
		store.deleteCategory("food");
		// Deleting a category keeps its landmarks in the store.
		assertEquals("[view]", names(store.getCategories()).toString());
		assertEquals("[café, cafe]", names(store.getLandmarks()).toString());
		LandmarkStore.deleteLandmarkStore("Landmarks");
	}

	@Test
	void categoryNamesAreCutTo32AndUnknownCategoriesFindNothing() throws Exception {
		LandmarkStore.createLandmarkStore("rules");
		LandmarkStore store = LandmarkStore.getInstance("rules");
		String long40 = "0123456789012345678901234567890123456789";
		store.addCategory(long40);
		// Category names are cut to 32 characters, so a name that shares the first 32 collides
		// with the existing one.
		assertThrows(IllegalArgumentException.class, () -> store.addCategory(long40.substring(0, 32) + "different"));
		assertEquals("[" + long40.substring(0, 32) + "]", names(store.getCategories()).toString());
		Landmark lm = at("x", 10, 10);
		// Adding to a category that does not exist is refused. Queries, removal and deletion
		// naming it below find nothing or do nothing.
		assertThrows(IllegalArgumentException.class, () -> store.addLandmark(lm, "nope"));
		store.addLandmark(lm, null);
		assertNull(store.getLandmarks("nope", null));
		assertNull(store.getLandmarks("nope", -90, 90, -180, 179));
		store.removeLandmarkFromCategory(lm, "nope");
		store.deleteCategory("nope");
		// This name has 33 characters, and landmark names that long are refused rather than cut.
		assertThrows(IllegalArgumentException.class,
				() -> store.addLandmark(new Landmark("012345678901234567890123456789012", null, null, null), null));
		LandmarkStore.deleteLandmarkStore("rules");
	}

	@Test
	void landmarkOfAnotherStoreIsRefused() throws Exception {
		LandmarkStore.createLandmarkStore("mine");
		LandmarkStore.createLandmarkStore("theirs");
		LandmarkStore mine = LandmarkStore.getInstance("mine");
		LandmarkStore theirs = LandmarkStore.getInstance("theirs");
		Landmark lm = at("shared", 1, 1);
		theirs.addLandmark(lm, null);
		// A landmark held only by another store cannot be deleted or updated here, and removing it
		// from a category is silently ignored.
		assertThrows(LandmarkException.class, () -> mine.deleteLandmark(lm));
		assertThrows(LandmarkException.class, () -> mine.updateLandmark(lm));
		mine.removeLandmarkFromCategory(lm, "any");
		// adding it here stores it in this store too
		mine.addLandmark(lm, null);
		assertEquals("[shared]", names(mine.getLandmarks()).toString());
		LandmarkStore.deleteLandmarkStore("mine");
		LandmarkStore.deleteLandmarkStore("theirs");
	}

	@Test
	void areaQueryIncludesEdgesAndCrossesThe180Meridian() throws Exception {
		LandmarkStore.createLandmarkStore("area");
		LandmarkStore store = LandmarkStore.getInstance("area");
		store.addLandmark(at("edge", 10, 20), null);
		store.addLandmark(at("east", 0, 179.5), null);
		store.addLandmark(at("west", 0, -179.5), null);
		store.addLandmark(new Landmark("nowhere", null, null, null), null);
		// Bounds are inclusive, so a box of the single point 10 N, 20 E finds edge.
		assertEquals("[edge]", names(store.getLandmarks(null, 10, 10, 20, 20)).toString());
		// Moving the southern bound just past 10 leaves edge out.
		assertNull(store.getLandmarks(null, 10.000001, 11, 20, 20));
		// A minimum longitude above the maximum wraps across 180, so 179.5 and -179.5 both match.
		// nowhere has no coordinates and never matches.
		assertEquals("[east, west]", names(store.getLandmarks(null, -1, 1, 179, -179)).toString());
		// A minimum latitude above the maximum is refused. Longitude 180 is refused too, since the
		// range stops just below 180.
		assertThrows(IllegalArgumentException.class, () -> store.getLandmarks(null, 1, 0, 0, 0));
		assertThrows(IllegalArgumentException.class, () -> store.getLandmarks(null, 0, 0, 0, 180));
		LandmarkStore.deleteLandmarkStore("area");
	}
}
