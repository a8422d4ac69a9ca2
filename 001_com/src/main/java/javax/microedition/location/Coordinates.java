/*
 * Holds a latitude, longitude and altitude and converts single coordinates between decimal degrees
 * and the "D:MM.mmmmm" or "D:MM:SS.sss" text forms. The constructor and the latitude and longitude
 * setters keep latitude within -90..90 and longitude within -180 up to but not including 180.
 * Altitude is stored unchecked. Azimuth and distance come from native methods. The two static
 * convert methods need no instance.
 */
package javax.microedition.location;

public class Coordinates
{

    public Coordinates(double latitude, double longitude, float altitude)
    {
        // written as a negated range check so that NaN is rejected
        if(!(latitude <= 90D && latitude >= -90D && longitude < 180D && longitude >= -180D))
        {
            throw new IllegalArgumentException();
        } else
        {
            fLatitude = latitude;
            fLongitude = longitude;
            fAltitude = altitude;
            return;
        }
    }

    /**
     * Poles and the identical point are handled in Java before the native code is called. From the
     * north pole any other latitude lies due south (180), and from the south pole due north (0). A
     * point measured to itself gives 0.
     */
    public float azimuthTo(Coordinates to)
    {
        if(to == null)
            throw new NullPointerException();
        if(fLatitude == 90D && to.fLatitude != 90D)
            return 180F;
        if(fLatitude == -90D && to.fLatitude != -90D)
            return 0.0F;
        if(fLatitude == to.fLatitude && fLongitude == to.fLongitude)
            return 0.0F;
        else
            return azimuthToImpl(fLatitude, fLongitude, to.fLatitude, to.fLongitude);
    }

    static native float azimuthToImpl(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude);

    /**
     * Splits the value by truncation toward zero, so -37.5 gives degrees -37 and minutes -30.
     * Minutes, seconds and fractions are then made positive, and the sign stays on the degrees.
     * DD_MM keeps five decimals of minutes; DD_MM_SS keeps whole seconds with three decimals. For
     * example, 10.5 becomes "10:30", and 10.75 becomes "10:45:00" with DD_MM_SS.
     */
    public static String convert(double coordinate, int outputType)
    {
        // outputType must be DD_MM or DD_MM_SS; the range check also rejects NaN.
        if(!(coordinate < 180D && coordinate >= -180D) || outputType != DD_MM && outputType != DD_MM_SS)
            throw new IllegalArgumentException();
        int degrees = (int)coordinate;
        double valueFraction = coordinate - degrees;
        double minutesDouble = valueFraction * 60D;
        int minutes = (int)minutesDouble;
        if(outputType == DD_MM)
        {
            double minutesFraction = minutesDouble - minutes;
            minutes = Math.abs(minutes);
            minutesFraction = Math.abs(minutesFraction);
            // The sixth decimal digit of the minutes fraction decides rounding: at 5 or more,
            // adding 0.00001 raises the fifth digit, which formatFraction then truncates to. A
            // fraction reaching 1.0 carries into the minutes, and 60 minutes carry into the
            // degrees away from zero. A result of 180 wraps to -180 because 180 is outside the
            // accepted range.
            if((int)(minutesFraction * 1000000D) % 10 >= 5)
            {
                minutesFraction += 0.00001D;
                if(minutesFraction >= 1.0D)
                {
                    minutesFraction = 0.0D;
                    minutes++;
                    if(minutes == 60)
                    {
                        minutes = 0;
                        if(coordinate >= 0.0D)
                        {
                            degrees++;
                            if(degrees == 180)
                                degrees = -180;
                        } else
                        {
                            degrees--;
                        }
                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            // With degrees at 0 the sign of a negative value would be lost, so it is written
            // explicitly: -0.5 becomes "-0:30".
            if(coordinate < 0.0D && degrees == 0)
                sb.append('-');
            sb.append(degrees);
            sb.append(':');
            sb.append(formatMinSec(minutes));
            sb.append(formatFraction(minutesFraction, 5));
            return sb.toString();
        }
        // Seconds are what remains of the fraction, in seconds, after the whole minutes are taken
        // out. Rounding works as in the minutes branch, but on the fourth decimal of the seconds,
        // leaving three. Carries run from seconds to minutes to degrees.
        double secondsDouble = valueFraction * 3600D - minutes * 60;
        int seconds = (int)secondsDouble;
        double secondsFraction = secondsDouble - seconds;
        minutes = Math.abs(minutes);
        seconds = Math.abs(seconds);
        secondsFraction = Math.abs(secondsFraction);
        if((int)(secondsFraction * 10000D) % 10 >= 5)
        {
            secondsFraction += 0.001D;
            if(secondsFraction >= 1.0D)
            {
                secondsFraction = 0.0D;
                seconds++;
                if(seconds == 60)
                {
                    seconds = 0;
                    minutes++;
                    if(minutes == 60)
                    {
                        minutes = 0;
                        if(coordinate >= 0.0D)
                        {
                            degrees++;
                            if(degrees == 180)
                                degrees = -180;
                        } else
                        {
                            degrees--;
                        }
                    }
                }
            }
        }
        StringBuffer sb = new StringBuffer();
        if(coordinate < 0.0D && degrees == 0)
            sb.append('-');
        sb.append(degrees);
        sb.append(':');
        sb.append(formatMinSec(minutes));
        sb.append(':');
        sb.append(formatMinSec(seconds));
        sb.append(formatFraction(secondsFraction, 3));
        return sb.toString();
    }

    /**
     * Pads to two digits, so 5 becomes "05"; values of 10 and above are written unchanged.
     */
    static String formatMinSec(int value)
    {
        return (value < 10 ? "0" : "") + value;
    }

    /**
     * Writes the first len decimal digits of frac, truncated, as "." plus digits without trailing
     * zeros, or "" when they are all zero. Leading zeros are restored from the length of the
     * unstripped digits. For example, 0.05 with len 5 gives 5000, which is stripped to "5" and
     * padded with one zero to ".05".
     */
    static String formatFraction(double frac, int len)
    {
        int mul = 1;
        for(int i = 0; i < len; i++)
            mul *= 10;

        int intFrac = (int)(frac * mul);
        if(intFrac == 0)
            return "";
        String sFrac = Integer.toString(intFrac);
        int sFracLen = sFrac.length();
        int sFracIdx = sFracLen;
        // Only a run of zeros at the very end is stripped, because each step must sit just before
        // the current cut point.
        for(int i = sFracLen - 1; i >= 0; i--)
            if(sFrac.charAt(i) == '0' && i == sFracIdx - 1)
                sFracIdx--;

        sFrac = sFrac.substring(0, sFracIdx);
        StringBuffer sb = new StringBuffer();
        sb.append('.');
        for(int i = 0; i < len - sFracLen; i++)
            sb.append('0');

        sb.append(sFrac);
        return sb.toString();
    }

    /**
     * Accepts "D:MM", "D:MM.f" with one to five fraction digits, "D:MM:SS", and "D:MM:SS.f" with
     * one to three. Minutes and seconds need exactly two digits, and a multi-digit degree field
     * may not start with 0. Parse failures surface as IllegalArgumentException. Fractions are
     * scaled to five digits of minutes or three of seconds, so "37:31.6142" reads 61420 and gives
     * 37 + 31.6142 / 60, about 37.52690.
     */
    public static double convert(String coordinate)
    {
        int firstColonIndex = 0;
        int secondColonIndex = 0;
        int periodIndex = 0;
        int degrees = 0;
        int minutes = 0;
        int seconds = 0;
        int decimalfrac = 0;
        boolean hasSeconds = false;
        double value = 0.0D;
        double valueFraction = 0.0D;
        int positiveDegrees = 0;
        if(coordinate == null)
            throw new NullPointerException();
        firstColonIndex = coordinate.indexOf(':');
        if(firstColonIndex == -1)
            throw new IllegalArgumentException();
        try
        {
            String s = coordinate.substring(0, firstColonIndex);
            if(s.length() > 1 && s.charAt(0) == '0')
                throw new IllegalArgumentException();
            degrees = Integer.parseInt(s);
            secondColonIndex = coordinate.indexOf(':', firstColonIndex + 1);
            if(secondColonIndex == -1)
            {
                hasSeconds = false;
                periodIndex = coordinate.indexOf('.', firstColonIndex + 1);
                if(periodIndex == -1)
                {
                    s = coordinate.substring(firstColonIndex + 1);
                    if(s.length() != 2)
                        throw new IllegalArgumentException();
                    minutes = Integer.parseInt(s);
                } else
                {
                    s = coordinate.substring(firstColonIndex + 1, periodIndex);
                    if(s.length() != 2)
                        throw new IllegalArgumentException();
                    minutes = Integer.parseInt(s);
                    s = coordinate.substring(periodIndex + 1);
                    if(s.length() < 1 || s.length() > 5)
                        throw new IllegalArgumentException();
                    decimalfrac = Integer.parseInt(s);
                    if(s.length() == 1)
                        decimalfrac *= 10000;
                    else
                    if(s.length() == 2)
                        decimalfrac *= 1000;
                    else
                    if(s.length() == 3)
                        decimalfrac *= 100;
                    else
                    if(s.length() == 4)
                        decimalfrac *= 10;
                }
            } else
            {
                hasSeconds = true;
                s = coordinate.substring(firstColonIndex + 1, secondColonIndex);
                if(s.length() != 2)
                    throw new IllegalArgumentException();
                minutes = Integer.parseInt(s);
                periodIndex = coordinate.indexOf('.', secondColonIndex + 1);
                if(periodIndex == -1)
                {
                    s = coordinate.substring(secondColonIndex + 1);
                    if(s.length() != 2)
                        throw new IllegalArgumentException();
                    seconds = Integer.parseInt(s);
                } else
                {
                    s = coordinate.substring(secondColonIndex + 1, periodIndex);
                    if(s.length() != 2)
                        throw new IllegalArgumentException();
                    seconds = Integer.parseInt(s);
                    s = coordinate.substring(periodIndex + 1);
                    if(s.length() < 1 || s.length() > 3)
                        throw new IllegalArgumentException();
                    decimalfrac = Integer.parseInt(s);
                    if(s.length() == 1)
                        decimalfrac *= 100;
                    else
                    if(s.length() == 2)
                        decimalfrac *= 10;
                }
            }
        }
        catch(NumberFormatException nfe)
        {
            throw new IllegalArgumentException();
        }
        catch(IndexOutOfBoundsException ioobe)
        {
            throw new IllegalArgumentException();
        }
        // Degrees must lie within -180 up to but not including 180, and exactly -180 is allowed
        // only with no minutes, seconds or fraction. A minus sign inside a later field parses as a
        // negative number and is rejected here.
        if(degrees >= 180 || degrees < -180 || minutes > 59 || minutes < 0 || seconds > 59 || seconds < 0 || decimalfrac < 0)
            throw new IllegalArgumentException();
        if(degrees == -180 && (minutes != 0 || seconds != 0 || decimalfrac != 0))
            throw new IllegalArgumentException();
        // The value is built from the absolute degrees, and the sign is taken from the string's
        // first character. So "-0:30" still yields -0.5 even though its degrees parse as 0.
        positiveDegrees = Math.abs(degrees);
        if(hasSeconds)
        {
            valueFraction = (minutes * 60 + seconds + decimalfrac / 1000D) / 3600D;
            value = positiveDegrees + valueFraction;
        } else
        {
            valueFraction = (minutes + decimalfrac / 100000D) / 60D;
            value = positiveDegrees + valueFraction;
        }
        if(coordinate.charAt(0) == '-')
            return -value;
        else
            return value;
    }

    /**
     * Throws for null before handing both points to the native code.
     */
    public float distance(Coordinates to)
    {
        if(to == null)
        {
            throw new NullPointerException();
        } else
        {
            return distanceImpl(fLatitude, fLongitude, to.fLatitude, to.fLongitude);
        }
    }

    static native float distanceImpl(double fromLatitude, double fromLongitude, double toLatitude, double toLongitude);

    public float getAltitude()
    {
        return fAltitude;
    }

    public double getLatitude()
    {
        return fLatitude;
    }

    public double getLongitude()
    {
        return fLongitude;
    }

    /**
     * Altitude accepts any float, unlike latitude and longitude.
     */
    public void setAltitude(float altitude)
    {
        fAltitude = altitude;
    }

    /**
     * Keeps the constructor's latitude range, with NaN among the rejected values.
     */
    public void setLatitude(double latitude)
    {
        if(!(latitude >= -90D && latitude <= 90D))
        {
            throw new IllegalArgumentException();
        } else
        {
            fLatitude = latitude;
            return;
        }
    }

    /**
     * Keeps the constructor's longitude range, so 180 itself is rejected and must be given as
     * -180.
     */
    public void setLongitude(double longitude)
    {
        if(!(longitude >= -180D && longitude < 180D))
        {
            throw new IllegalArgumentException();
        } else
        {
            fLongitude = longitude;
            return;
        }
    }

    /**
     * The only two output forms convert(double, int) accepts; any other value makes it throw.
     */
    public static final int DD_MM = 2;
    public static final int DD_MM_SS = 1;
    /**
     * Package-visible so that azimuthTo and distance can read the other point's values directly.
     */
    double fLatitude;
    double fLongitude;
    float fAltitude;

    /**
     * Loads the native library on class initialisation, so azimuthToImpl and distanceImpl are
     * available before any instance exists.
     */
    static 
    {
        LocationProvider.loadNativeLibrary();
    }
}
