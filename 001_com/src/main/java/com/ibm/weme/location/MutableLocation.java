/*
 * A settable Location: each getter returns a field that its setter writes, with course and speed
 * starting as NaN (unknown) and coordinates and address starting as null. Extra info is kept per
 * mime type in a table created on the first setExtraInfo. isEqual compares two instances field by
 * field, uses same() so a NaN pair counts as equal, and requires coordinates and address info to
 * be both null or to match in every compared part.
 */
package com.ibm.weme.location;

import java.util.Hashtable;

import javax.microedition.location.AddressInfo;
import javax.microedition.location.Location;
import javax.microedition.location.QualifiedCoordinates;

public class MutableLocation extends Location {
    AddressInfo fAddressInfo = null;
    /**
     * NaN marks an unknown course (and speed below); isEqual treats two NaN values as matching.
     */
    float fCourse = Float.NaN;
    int fLocationMethod = 0;
    QualifiedCoordinates fQualifiedCoordinates = null;
    float fSpeed = Float.NaN;
    long fTimestamp = 0;
    boolean fValid = false;
    
    /**
     * Stays null until the first setExtraInfo, so before then getExtraInfo returns null for every
     * mime type.
     */
    Hashtable fExtraInfoTable = null;

    public AddressInfo getAddressInfo() {
        return fAddressInfo;
    }

    public float getCourse() {
        return fCourse;
    }

    public String getExtraInfo(String mimetype) {
        // Hashtable.get throws on a null key, so a null mime type returns null before any lookup.
        if (mimetype == null) {
            return null;
        }
        
        if (fExtraInfoTable == null) {
            return null;
        }
        
        return (String)fExtraInfoTable.get(mimetype);
    }

    public int getLocationMethod() {
        return fLocationMethod;
    }

    public QualifiedCoordinates getQualifiedCoordinates() {
        return fQualifiedCoordinates;
    }

    public float getSpeed() {
        return fSpeed;
    }

    public long getTimestamp() {
        return fTimestamp;
    }

    public boolean isValid() {
        return fValid;
    }
    
    public void setValid(boolean valid) {
        fValid = valid;
    }
    
    public void setTimestamp(long timestamp) {
        fTimestamp = timestamp;
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        fAddressInfo = addressInfo;
    }

    public void setCourse(float course) {
        fCourse = course;
    }

    public void setLocationMethod(int locationMethod) {
        fLocationMethod = locationMethod;
    }
    
    public void setQualifiedCoordinates(QualifiedCoordinates qualifiedCoordinates) {
        fQualifiedCoordinates = qualifiedCoordinates;
    }

    public void setSpeed(float speed) {
        fSpeed = speed;
    }
    
    public void setExtraInfo(String mimetype, String value) {
        // Locked so that two first calls cannot each create a table, which would lose one caller's
        // entry.
        synchronized(this) {
            if (fExtraInfoTable == null) {
                fExtraInfoTable = new Hashtable();
            }
            // Hashtable.put throws NullPointerException if mimetype or value is null.
            fExtraInfoTable.put(mimetype, value);
        }
    }
    
    public boolean isEqual(Object object) {
        if (object == null) {
            return false;
        }
        
        MutableLocation location = (MutableLocation) object;
        // Scalar fields are checked first; any mismatch returns false before coordinates or
        // address are read.
        boolean equalContents = (same(fCourse, location.getCourse()) && 
                fLocationMethod == location.getLocationMethod() &&
                same(fSpeed, location.getSpeed()) &&
                fTimestamp == location.getTimestamp() &&
                fValid == location.isValid());
        
        if (!equalContents) {
            return false;
        }
        
        QualifiedCoordinates coordinates = location.getQualifiedCoordinates();
        
        // Both present: compare parts; exactly one null: unequal; both null: fall through.
        if (fQualifiedCoordinates != null && coordinates != null) {
            // Latitude and longitude use plain ==, so only altitude and the accuracies get the
            // NaN-matching rule.
            equalContents = (same(fQualifiedCoordinates.getAltitude(), coordinates.getAltitude()) &&
                    same(fQualifiedCoordinates.getHorizontalAccuracy(), coordinates.getHorizontalAccuracy()) && 
                    fQualifiedCoordinates.getLatitude() == coordinates.getLatitude() &&
                    fQualifiedCoordinates.getLongitude() == coordinates.getLongitude() && 
                    same(fQualifiedCoordinates.getVerticalAccuracy(), coordinates.getVerticalAccuracy()));
            
            if (!equalContents) {
                return false;
            }
        } else if (fQualifiedCoordinates != null || coordinates != null) {
            return false;
        }
        
        AddressInfo addressInfo = location.getAddressInfo();
        
        if (fAddressInfo != null && addressInfo != null) {
            // Compares address field ids 1 through 17 by value; a field that is null on both sides
            // matches.
            for (int i = 1; i <= 17; i++) {
                // unset address fields are null
                String field = fAddressInfo.getField(i);
                String otherField = addressInfo.getField(i);
                if (field == null ? otherField != null : !field.equals(otherField)) {
                    equalContents = false;
                    break;
                }
            }  
            
            if (!equalContents) {
                return false;
            }       
        } else if (fAddressInfo != null || addressInfo != null) {
            return false;
        }
        
        return true;
    }    

    /**
     * Equal values, or both NaN: an unknown (NaN) value matches an unknown one.
     */
    private static boolean same(double value, double other) {
        // The float arguments widen to double. same(NaN, NaN) is true although NaN == NaN is
        // false, same(1.5, 1.5) is true, and same(NaN, 1.5) is false.
        return value == other || (Double.isNaN(value) && Double.isNaN(other));
    }
}
