/*
 * Collects the requirements for a location request. Accuracies, response time and power level are
 * ints where 0 means no requirement, and there are four flags. isMatched compares this object, as
 * the offer, against another, as the request. isDefaultCriteria reports whether every field still
 * holds its constructor value.
 */
package javax.microedition.location;

public class Criteria
{

    /**
     * These defaults are exactly what isDefaultCriteria tests for: cost allowed and nothing else
     * required.
     */
    public Criteria()
    {
        fHorizontalAccuracy = 0;
        fPreferredPowerConsumption = 0;
        fPreferredResponseTime = 0;
        fVerticalAccuracy = 0;
        fAddressInfoRequired = false;
        fAllowedToCost = true;
        fAltitudeRequired = false;
        fSpeedAndCourseRequired = false;
    }

    public boolean isAddressInfoRequired()
    {
        return fAddressInfoRequired;
    }

    public void setAddressInfoRequired(boolean addressInfoRequired)
    {
        fAddressInfoRequired = addressInfoRequired;
    }

    public boolean isAllowedToCost()
    {
        return fAllowedToCost;
    }

    public void setCostAllowed(boolean costAllowed)
    {
        fAllowedToCost = costAllowed;
    }

    public boolean isAltitudeRequired()
    {
        return fAltitudeRequired;
    }

    public void setAltitudeRequired(boolean altitudeRequired)
    {
        fAltitudeRequired = altitudeRequired;
    }

    public int getHorizontalAccuracy()
    {
        return fHorizontalAccuracy;
    }

    /**
     * Stored without a range check; on the requesting side, isMatched ignores any value of 0 or
     * below.
     */
    public void setHorizontalAccuracy(int accuracy)
    {
        fHorizontalAccuracy = accuracy;
    }

    public int getPreferredPowerConsumption()
    {
        return fPreferredPowerConsumption;
    }

    public void setPreferredPowerConsumption(int level)
    {
        fPreferredPowerConsumption = level;
    }

    public int getPreferredResponseTime()
    {
        return fPreferredResponseTime;
    }

    public void setPreferredResponseTime(int time)
    {
        fPreferredResponseTime = time;
    }

    public boolean isSpeedAndCourseRequired()
    {
        return fSpeedAndCourseRequired;
    }

    public void setSpeedAndCourseRequired(boolean speedAndCourseRequired)
    {
        fSpeedAndCourseRequired = speedAndCourseRequired;
    }

    public int getVerticalAccuracy()
    {
        return fVerticalAccuracy;
    }

    public void setVerticalAccuracy(int accuracy)
    {
        fVerticalAccuracy = accuracy;
    }

    /**
     * Fails when any positive requested limit is smaller than this object's value. It also fails
     * when the request forbids cost, or needs speed and course, altitude or address info that this
     * object lacks. For example, a requested horizontal accuracy of 50 against 100 here fails, a
     * request of 0 is skipped, and a 0 on this side passes any limit.
     */
    boolean isMatched(Criteria criteria)
    {
        if(criteria.getHorizontalAccuracy() > 0 && criteria.getHorizontalAccuracy() < fHorizontalAccuracy || 
        criteria.getVerticalAccuracy() > 0 && criteria.getVerticalAccuracy() < fVerticalAccuracy ||  
        criteria.getPreferredResponseTime() > 0 && criteria.getPreferredResponseTime() < fPreferredResponseTime ||  
        criteria.getPreferredPowerConsumption() > 0 && criteria.getPreferredPowerConsumption() < fPreferredPowerConsumption ||  
        !criteria.isAllowedToCost() && fAllowedToCost ||  
        criteria.isSpeedAndCourseRequired() && !fSpeedAndCourseRequired ||  
        criteria.isAltitudeRequired() && !fAltitudeRequired ||  
        criteria.isAddressInfoRequired() && !fAddressInfoRequired)
        {
            return false;
        } else
        {
            return true;
        }
    }

    boolean isDefaultCriteria()
    {
        if(fHorizontalAccuracy == 0 && fVerticalAccuracy == 0 && fPreferredResponseTime == 0 && fPreferredPowerConsumption == 0 && fAllowedToCost && !fSpeedAndCourseRequired && !fAltitudeRequired && !fAddressInfoRequired)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Power levels compare as numbers in isMatched, so a request for POWER_USAGE_LOW against
     * POWER_USAGE_MEDIUM here fails.
     */
    public static final int NO_REQUIREMENT = 0;
    public static final int POWER_USAGE_LOW = 1;
    public static final int POWER_USAGE_MEDIUM = 2;
    public static final int POWER_USAGE_HIGH = 3;
    int fHorizontalAccuracy;
    int fPreferredPowerConsumption;
    int fPreferredResponseTime;
    int fVerticalAccuracy;
    boolean fAddressInfoRequired;
    boolean fAllowedToCost;
    boolean fAltitudeRequired;
    boolean fSpeedAndCourseRequired;
}
