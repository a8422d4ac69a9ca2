package com.ibm.weme.location.ri.gps;

/**
 * A utility class used to split up NMEA sentences.
 *
 */
public class NMEASentenceSplitter {
    // Member data
    private String nmeaSentence;  // The NMEA sentence without its checksum
    /**
     * Index of the last delimiter consumed; 0 at the start, so the first character, such as '$',
     * is never part of a field.
     */
    private int curPosition;      // Current position in the NMEA sentence
    
    // Private static const
    private static final char FIELD_DELIM = ',';
    private static final char CHECKSUM_DELIM = '*';

    /**
     * Constructor.
     *
     * @param sentence - String containing the next sentence.
     */
    public NMEASentenceSplitter(String sentence) {
        // First strip off the checksum
        int checksumPosition = sentence.indexOf(CHECKSUM_DELIM);
        // Everything from the first '*' on is dropped, so the last field never carries the
        // checksum.
        if (checksumPosition > -1) {
            nmeaSentence = sentence.substring(0, checksumPosition);
        } else {
            nmeaSentence = sentence;
        }
        curPosition = 0;
    }

    /**
     * Check if there are more fields
     *
     * @return true - If there are more fields.
     *         false - If all fields have been returned. 
     */
    public boolean hasMoreFields() {
        // Check if at end of the sentence
        if (curPosition != nmeaSentence.length()) {
            // Stays true until nextField has returned the field after the last comma.
            return true;
        }
        return false;
    }

    /**
     * Get the next field
     *
     * @return String - Next field, or null if all fields have been returned
     */
    public String nextField() {
        // Find next delimiter
        int nextPosition = nmeaSentence.indexOf(FIELD_DELIM, curPosition+1);
        // Two commas in a row give an empty string, not null.
        if (nextPosition > -1) {
            // Get the Nmea field
            String rv = nmeaSentence.substring(curPosition+1, nextPosition);
            curPosition = nextPosition;
            return rv;
        } 
        else {
            // A trailing comma still yields one empty last field; only the call after that returns
            // null.
            if (curPosition != nmeaSentence.length()) {
                // Get the Nmea field
                String rv = nmeaSentence.substring(curPosition+1);
                curPosition = nmeaSentence.length();
                return rv;
            }
            return null;
        }
    }
        
}
