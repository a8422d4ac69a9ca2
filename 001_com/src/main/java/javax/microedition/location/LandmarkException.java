/*
 * Checked exception that carries an optional detail message.
 */
package javax.microedition.location;

public class LandmarkException extends Exception
{

    public LandmarkException()
    {
    }

    public LandmarkException(String detailMessage)
    {
        super(detailMessage);
    }
}
