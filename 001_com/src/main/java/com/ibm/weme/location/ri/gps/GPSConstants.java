/*
 * Return codes of sentence parsing: negative values reject a line and non-negative ones name the
 * sentence type.
 */
package com.ibm.weme.location.ri.gps;

public interface GPSConstants {

    static final int NMEA_INVALID = -1;
    static final int NMEA_UNSUPPORTED = -2;

    static final int NMEA_GPGGA = 0;
    static final int NMEA_GPGSA = 1;
    static final int NMEA_GPRMC = 2;
    
}
