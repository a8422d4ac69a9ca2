package com.ibm.weme.location.ri.gps;

import com.ibm.weme.location.LAPIMessage;

import javax.microedition.location.Coordinates;

/**
 * This class is responsible for parsing a given NMEA sentence.
 * Currently the parser handles only the following NMEA sentences.
 * GPRMC: Recommended minimum data.
 * GPGGA: Global Positioning System Fix Data. 
 * GPGSA: DOP and active satellites.
 */
public class NMEAParser implements GPSConstants
{
    /**
     * Creates a default Parser object.
     */
    public NMEAParser()
    {
    }

    /**
     * Parses the the given NMEA sentence. If successful, returns
     * the sentence type number (0 for GPGGA, 1 for GPGSA, 2 for GPRMC).
     * @param sentence NMEA sentence.
     * @param data GPSData object.
     * @return the sentence type number, -2 for an unsupported sentence, -1 if fail.
     */
    public int parse(String sentence, GPSData data)
    {        
        // A null or empty sentence gives -1 and adds nothing to data.nmeaSentences.
        if ( sentence != null && !sentence.equals("") )
        {        
            NMEASentenceSplitter splitter = new NMEASentenceSplitter(sentence);
            String sentenceID = splitter.nextField();
            
            // NMEA_INVALID here means the splitter gave no first field (getSentenceNumber catches
            // the null); NMEA_UNSUPPORTED means an unknown ID. Neither is parsed nor kept in
            // nmeaSentences.
            int sentenceNo = getSentenceNumber(sentenceID);
            
            switch(sentenceNo)
            {
                case NMEA_GPRMC:
                    parseGPRMC(splitter, data);
                    data.nmeaSentences.addElement(sentence);
                    break;
                case NMEA_GPGSA:
                    parseGPGSA(splitter, data);
                    data.nmeaSentences.addElement(sentence);
                    break;
                case NMEA_GPGGA:
                    parseGPGGA(splitter, data);
                    data.nmeaSentences.addElement(sentence);
                    break;
            }
            // Callers get the same numbers as getSentenceNumber, so 0, 1 and 2 mean a sentence was
            // parsed and stored.
            return sentenceNo;                
        }
        return NMEA_INVALID;
    }

    /**
     * Returns an NMEA sentence type number. (0 for GPGGA, 1 for GPGSA, 2 for GPRMC)
     */
    int getSentenceNumber(String sentenceID) 
    {  
        // A null ID throws NullPointerException in equalsIgnoreCase, which the catch turns into
        // -1.
        try 
        {  
        	if (sentenceID.equalsIgnoreCase("GPGGA"))
        		return NMEA_GPGGA;
        	
        	if (sentenceID.equalsIgnoreCase("GPGSA"))
        		return NMEA_GPGSA;
        	
        	if (sentenceID.equalsIgnoreCase("GPRMC"))
        		return NMEA_GPRMC;
        	
        	return NMEA_UNSUPPORTED;       	
        }
        catch ( RuntimeException ex)        
        {
            return NMEA_INVALID;
        }
    }
    
    /**
     * Parses GPRMC sentence. (Recommended Minimum Data)
     * @param splitter NMEASentenceSplitter object.
     */
    void parseGPRMC(NMEASentenceSplitter splitter, GPSData data)
    {
        // * Time
        String field = splitter.nextField();        
        // Throughout these parsers an empty field leaves the old value in data, so data keeps the
        // last known value across sentences.
        if ( !field.equals("") )
        { 
            data.time = field;
        }
        
        // * status.
        field = splitter.nextField();
        // Any status other than A or V leaves data.status unchanged.
        if ( field.equals("A") )
        {
            data.status = true;
        }
        else if ( field.equals("V") )
        {
            data.status = false;
        }       
        
        // * Latitude
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            String direction = splitter.nextField();
            if ( !direction.equals("") )
            {
                data.latitude = convertCoordinate(field, direction);
            }
        }
        
        // * Longitude
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            String direction = splitter.nextField();
            if ( !direction.equals("") )
            {
                data.longitude = convertCoordinate(field, direction);
            }
        }
        
        // * speed over ground.
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            // RMC speed is in knots; data.speedOverGround is stored in metres per second.
            data.speedOverGround = convertKnotsIntoMetersPerSecond(Float.parseFloat(field));
        }
        
        // * course over ground
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            data.courseOverGround = Float.parseFloat(field);
        }        
        
        // * date. You can omit it.
        field = splitter.nextField();
        
        // * magnetic variation
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            String direction = splitter.nextField();
            if ( !direction.equals("") )
            {
                // West variation is stored as negative, east as positive.
                data.magneticVariation = Float.parseFloat(field);
                if ( direction.equals("W") )
                    data.magneticVariation = -data.magneticVariation;
            }
        }
        
        field = splitter.nextField();
    }
    
    /**
     * Parses GPGGA sentence. (Global Positioning System Fix Data)
     * @param splitter NMEASentenceSplitter object.
     */    
    void parseGPGGA(NMEASentenceSplitter splitter, GPSData data)
    {
        // * Time
        String field = splitter.nextField();                
        if ( !field.equals("") )
        { 
            data.time = field;
        }
        
        // * Latitude
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            String direction = splitter.nextField();
            if ( !direction.equals("") )
            {
                data.latitude = convertCoordinate(field, direction);
            }
        }
        
        // * Longitude
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            String direction = splitter.nextField();
            if ( !direction.equals("") )
            {
                data.longitude = convertCoordinate(field, direction);
            }
        }
        
        // * fix quality. You can omit it.
        field = splitter.nextField();
     
        // * Number of statellites beiing tracked
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            data.satellitesUsed = Integer.parseInt(field);
        }
        
        // * HDOP
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            data.horizontalPrecision = Float.parseFloat(field);
        }
        
        // * Altitude
        field = splitter.nextField();
        if ( !field.equals("") )
        { 
            // A non-numeric field throws NumberFormatException out of the parser; only empty
            // fields are tolerated.
            float altitude = Float.parseFloat(field);
            
            // altitude units.
            splitter.nextField();
           
            // geoid separation.
            field = splitter.nextField();
            if ( !field.equals("") )  
            {
                // Altitude plus geoid separation, for example 545.4 + 46.9 = 592.3. Neither unit
                // field is checked.
                altitude = altitude + Float.parseFloat(field);
            }
            data.altitude = altitude;
                    
            // geoid separation units.
            splitter.nextField();
        }
    
        // * time in seconds since the last DGPS update.
        splitter.nextField(); 
        
        // * DGPS reference station id       
        splitter.nextField();       
    }
    
    /**
     * Parses GPGSA sentence.
     * @param splitter NMEASentenceSplitter object.
     */ 
    void parseGPGSA(NMEASentenceSplitter splitter, GPSData data)
    {
        // * two characters for mode. You can omit it.
        splitter.nextField();
       
        // * a single numeric char identifying current 2D or 3D fix. You can omit it.
        splitter.nextField();
       
        // * IDs of SVs used in Position fix.
        for(int i = 3; i <= 14; i++)
            splitter.nextField();
        
        // * PDOP
        String field = splitter.nextField();
        if ( !field.equals("") ) 
            data.positionPrecision = Float.parseFloat(field);
        
        // * HDOP
        field = splitter.nextField();
        if ( !field.equals("") )
        {
            // GPGGA writes the same field, so whichever sentence arrived last sets
            // horizontalPrecision.
            data.horizontalPrecision = Float.parseFloat(field);
        }
        
        // * VDOP
        field = splitter.nextField();
        if ( !field.equals("") )
            data.verticalPrecision = Float.parseFloat(field);
    }
   
    /**
     * Converts an NMEA coordinate into degrees.
     * An NMEA coordinate is given as degrees followed by two digits of
     * minutes and a decimal fraction of minutes, for example:
     * <pre>
     * 03731.6142 'read as 37 Deg 31.6142 Min
     * </pre>
     * It is rewritten into the "DD:MM.m" format accepted by
     * Coordinates.convert(String).
     * @param coordinate a single coordinate from the unmolested NMEA message
     * @param direction a designator for the individual coordinate: N/S/W/E.
     * @return the coordinate in degrees, negative for S and W, or NaN if the format is wrong.
    */
    public static double convertCoordinate(String coordinate, String direction)
    {
        double degree = 0.0;
            
        try
        {
            // the dot needs at least two degree and two minute digits before it and a fraction after it
            int dotPos = coordinate.indexOf(".");
            if ( dotPos < 4 || dotPos == coordinate.length() - 1 )
            { 
                throw new IllegalArgumentException(LAPIMessage.getString("NMEAParser.InvalidCooridnateFormat"));
            }
                                  
            // For "03731.6142" the dot is at 5 and strDegree is "037".
            String strDegree = coordinate.substring(0, coordinate.indexOf(".") - 2 );
            
            // remove leading zeroes
            int nLenDegree = strDegree.length();
            int nZeros     = 0;
            for ( int i=0; i<nLenDegree; i++ )
            {
                if ( strDegree.charAt(i) != '0' )
                   break;
                else
                   nZeros++;
            }//for(i)
            // Coordinates.convert rejects a degree string with a leading zero, so "037" becomes
            // "37" and "000" becomes "0".
            if ( nZeros > 0 )
            {
                if ( nZeros == nLenDegree )
                    strDegree = "0";
                else
                    strDegree = strDegree.substring(nZeros);
            }//if
            
            
            String sub = coordinate.substring(coordinate.indexOf(".") -2 );
            
            String strCoordinate =null;
            // Keeps two minute digits, the dot and up to five fraction digits, as many as
            // Coordinates.convert takes: "03731.6142" is converted as "37:31.6142", about 37.52690 degrees.
            if ( sub.length() > 8) {
                strCoordinate  = strDegree + ":" + sub.substring(0,8);
            }
            else {
                strCoordinate = strDegree + ":" + sub;
            }
            degree = Coordinates.convert(strCoordinate);

            // 0 is a valid answer.
            if (direction.equals("S") || direction.equals("W"))
            {
                degree = -degree;
            }
        }//try
        catch(IllegalArgumentException ex)
        {
        	if (GPSConfig.GPS_DEBUG) 
        	System.out.println("<NMEAParser> Given cooridnate is wrong format. " + coordinate);
        	// NumberFormatException from convert is mapped to IllegalArgumentException there, so
        	// every bad format ends here as NaN.
        	degree = Double.NaN;
        }
        
        return degree;
    }
    
    /**
     * Converts knots into meters per second.
     * @param knots knots
     * @return meters per second.
     */    
    public static float convertKnotsIntoMetersPerSecond(float knots)
    {
        // 1852 metres per nautical mile; 10 knots gives 18520 / 3600 = 5.144 m/s.
        float metersPerHour = knots * 1852f;
        float metersPerSecond = metersPerHour / 3600f;
        
        return metersPerSecond;        
    } 
}
