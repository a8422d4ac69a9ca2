/*
 * Holds a landmark's name, description, coordinates and address, plus the store id and key set by
 * makeAssociation. The description passes through LAPIConfig.truncateField on every write. The
 * name may never be null.
 */
package javax.microedition.location;

import com.ibm.weme.location.LAPIConfig;

public class Landmark
{

    /**
     * Coordinates and address may be null. Both ids start null, so belongsTo returns false until
     * makeAssociation is called.
     */
    public Landmark(String name, String description, QualifiedCoordinates coordinates, AddressInfo addressInfo)
    {
        if(name == null)
        {
            throw new NullPointerException();
        } else
        {
            fName = name;
            fDescription = LAPIConfig.truncateField(description);
            fCoordinates = coordinates;
            fAddressInfo = addressInfo;
            fStoreID = null;
            fID = null;
            return;
        }
    }

    public AddressInfo getAddressInfo()
    {
        return fAddressInfo;
    }

    public void setAddressInfo(AddressInfo addressInfo)
    {
        fAddressInfo = addressInfo;
    }

    public QualifiedCoordinates getQualifiedCoordinates()
    {
        return fCoordinates;
    }

    public void setQualifiedCoordinates(QualifiedCoordinates coordinates)
    {
        fCoordinates = coordinates;
    }

    public String getDescription()
    {
        return fDescription;
    }

    public void setDescription(String description)
    {
        fDescription = LAPIConfig.truncateField(description);
    }

    public String getName()
    {
        return fName;
    }

    public void setName(String name)
    {
        if(name == null)
        {
            throw new NullPointerException();
        } else
        {
            fName = name;
            return;
        }
    }

    void makeAssociation(String storeID, String keyInStore)
    {
        fStoreID = storeID;
        fID = keyInStore;
    }

    /**
     * Requires both a store id and a key, but only the store id is compared with the given store's
     * fID.
     */
    boolean belongsTo(LandmarkStore store)
    {
        if(fStoreID == null)
            return false;
        if(fID == null)
            return false;
        else
            return fStoreID.equals(store.fID);
    }

    /**
     * The key given by makeAssociation, or null before that.
     */
    String getID()
    {
        return fID;
    }

    String fName;
    String fDescription;
    QualifiedCoordinates fCoordinates;
    AddressInfo fAddressInfo;
    String fID;
    String fStoreID;
}
