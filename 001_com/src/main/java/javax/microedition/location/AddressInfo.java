package javax.microedition.location;

/**
 * Textual address of a location, field by field. Field ids run from 1 to 17;
 * an unset field is null.
 */
public class AddressInfo {

	private String[] fFields = new String[18];

	public String getField(int field) {
		return fFields[checkField(field)];
	}

	public void setField(int field, String value) {
		fFields[checkField(field)] = value;
	}

	private static int checkField(int field) {
		if (field < 1 || field > 17) {
			throw new IllegalArgumentException();
		}
		return field;
	}
}
