/*
 * Keeps a per-handler queue of incoming invocations and routes each one either to a Java handler
 * through a server-side proxy or to a native application. handleNewInvocation and
 * handleNativeInvocation stamp each invocation with the handler class name and the next server id
 * from gInvocationUID, then append it to the queue. getNextInvocation moves the oldest queued
 * entry to the dispatched list, and handleInvocationFinished removes it again by matching that
 * server id. fDispatchedAtLeastOneInvocation is set on dispatch and cleared when the handler class
 * is not running, and handleShutdown uses it to decide what to discard. The proxy is created
 * lazily by createProxy unless a constructor supplied one.
 */
package com.ibm.weme.content;

import com.ibm.ive.logging.Logger;
import com.ibm.ive.midp.Device;
import com.ibm.weme.content.client.ContentHandlerServer_ClientImpl;
import com.ibm.weme.content.proxy.AmsServerProxy;
import com.ibm.weme.content.proxy.IContentHandlerServerSideProxy;
import com.ibm.weme.content.proxy.MidpServerProxy;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.content.ActionNameMap;
import javax.microedition.content.Invocation;

public class ContentHandlerServer_AmsImpl extends ContentHandlerServerImpl
{
  /**
   * Set only by the full constructors and reported by isDynamicRegistration.
   */
  boolean fIsDynamicRegistration;
  
  // Queued invocations.
  Vector fQueuedInvocations = new Vector();

  // Dispatched invocations.
  Vector fDispatchedInvocations = new Vector();

  // Denotes whether there already was an
  // invocation dispatched to the content
  // handler.
  boolean fDispatchedAtLeastOneInvocation;

  protected IContentHandlerServerSideProxy fProxy;

  // Music 
  static final int TRACK_ID = 100;
  /**
   * Together with TRACK_ID, these are the idKind codes that handleNativeInvocation passes to
   * launchNative, chosen by which of the argument names below matches.
   */
  static final int ALBUM_ID = 200;
  static final int ARTIST_ID = 300;

  // VFmusic Application Argument
  static final String TRACK_ARG_NAME = "vfmusic:track/id";
  /**
   * Each name is compared against the slice of an argument that starts after its '=' and ends
   * three characters past its first '/'.
   */
  static final String ALBUM_ARG_NAME = "vfmusic:album/id";
  static final String ARTIST_ARG_NAME = "vfmusic:artist/id";
  /**
   * Shared by all instances and incremented once per invocation in both handle methods, so each
   * invocation gets the next value and handleInvocationFinished can match by id alone.
   */
  static int gInvocationUID = 0;
  

    
  public ContentHandlerServer_AmsImpl()
  {
     super();
  }
  
  public ContentHandlerServer_AmsImpl(int handlerType)
  {
      super(handlerType);
  }

  public ContentHandlerServer_AmsImpl(int app_id, int midlet_index, 
		  int handlerType, String id,
      String className, String appUiName, String authority, 
      String version, String vendorName, String appName,
      String[] types, String[] suffixes, String[] actions,
      ActionNameMap[] actionNameMaps, String[] accessAllowedIds,
      boolean isDynamicRegistration)
  {
    super(app_id, midlet_index, handlerType, id, className, appUiName, authority, 
    		version, vendorName, appName,
        types, suffixes, actions, actionNameMaps, accessAllowedIds);
    fIsDynamicRegistration = isDynamicRegistration;
  }
  
  
  /**
   * Leaves the app id and midlet index at 0 and stores the supplied proxy, so createProxy is not
   * needed for this instance.
   */
  public ContentHandlerServer_AmsImpl(AmsServerProxy proxy, int handlerType, 
    String id, String className, String appUiName, String authority, 
    String version, String vendorName, String appName,
    String[] types, String[] suffixes, String[] actions,
    ActionNameMap[] actionNameMaps, String[] accessAllowedIds,
    boolean isDynamicRegistration)
  {
    this(0, 0, handlerType, id, className, appUiName, authority, version, vendorName, appName,
        types, suffixes, actions, actionNameMaps, accessAllowedIds,
        isDynamicRegistration);
    fProxy = proxy;
  }
  
  
  
  
  /**
   * Only handler type 0 is supported, yielding a MidpServerProxy bound to this server; any other
   * type throws RuntimeException. handleNewInvocation calls this when no proxy exists yet.
   */
  protected void createProxy()
  {
    switch (fHandlerType)
    {
      case 0:
      {
        fProxy =  new MidpServerProxy(this);
        break;
      }
      default:
      {
        throw new RuntimeException("Failed to create content handler proxy.");
      }
    }
  }
  
  
  /**
   * Comparison ignores case, and a "*" entry matches every type; a null types array matches
   * nothing.
   */
  public boolean handlesType(String type)
  {
    if (fTypes != null)
    {
      for (int i = 0; i < fTypes.length; ++i)
      {
        if (fTypes[i].equalsIgnoreCase(type) || fTypes[i].equalsIgnoreCase("*"))
          return true;
      }
    }  
    return false;
  }  

  /**
   * Unlike handlesType, a "*" entry matches only the literal "*"; pickServer uses this to prefer a
   * handler registered for exactly the requested type.
   */
  public boolean handlesExactType(String type)
  {
    for (int i = 0; i < fTypes.length; ++i)
    {
      if (fTypes[i].equalsIgnoreCase(type))
        return true;
    }  
    return false;
  }
  
  /**
   * Action names are compared case-sensitively, unlike types and suffixes.
   */
  public boolean handlesAction(String action)
  {
    for (int i = 0; i < fActions.length; ++i)
    {
      if (fActions[i].equals(action))
        return true;
    }  
    return false;
  }  

  public boolean handlesSuffix(String suffix)
  {
    for (int i = 0; i < fSuffixes.length; ++i)
    {
      if (fSuffixes[i].equalsIgnoreCase(suffix))
        return true;
    }  
    return false;
  }  

  /**
   * Non-exact matching is a prefix test: the id "com.a.b" matches a registered id "com.a", but not
   * the reverse.
   */
  public boolean matchesId(String id, boolean exact)
  {
    if (exact)
      return fId.equals(id);
    return id.startsWith(fId);
  }
  

  
  public boolean isDynamicRegistration()
  {
    return fIsDynamicRegistration;
  }

  /**
   * 
   * @param midlet_index
   * @param invocation
   */
  public void handleNewInvocation(int midlet_index, Invocation invocation)
  {
	IInvocationAccessor ia = Access.getInvocationAccessor();
	Logger.log(486543375, 67108864, "handleNewInvocation" );

	// The class name lets the finished event find this server in the registry, and the server id
	// lets handleInvocationFinished locate the entry among the dispatched invocations.
	ia.setContentHandlerClassName(invocation, fClassName);
    ia.setServerId(invocation, ContentHandlerServer_AmsImpl.gInvocationUID++);

    if ( fQueuedInvocations == null ) fQueuedInvocations = new Vector();
    fQueuedInvocations.addElement(invocation);
    if (fProxy == null) createProxy();
    // Clearing the flag while the handler class is not running means a shutdown before any
    // getNextInvocation drops only the head of the queue instead of failing dispatched
    // invocations.
    if (!fProxy.isHandlerClassRunning())
    	fDispatchedAtLeastOneInvocation = false;

    // The suite is activated first; the proxy is told about the invocation only if the suite is
    // already running, and otherwise the invocation simply stays queued.
    fProxy.activate(midlet_index);
   
    if (fProxy.isMidletSuiteRunning(midlet_index)) {
    	fProxy.notifyNewInvocation(invocation);
    } // end-of-if
  }

  /**
   * 
   * @param app_id
   * @param invocation
   */
  public synchronized void handleNativeInvocation(int app_id, Invocation invocation)
  {
    IInvocationAccessor ia = Access.getInvocationAccessor();
    final int _app_id = app_id;
    ia.setContentHandlerClassName(invocation, fClassName);
    ia.setServerId(invocation, ContentHandlerServer_AmsImpl.gInvocationUID++);

    if (fQueuedInvocations == null) fQueuedInvocations = new Vector();
    fQueuedInvocations.addElement(invocation);

    final String url = invocation.getURL();
    final String args[] = invocation.getArgs();
    Logger.log(486543375, 67108864, "length of args to the invocation : " + args.length); 

    int i, idKind;
    String value = null;

    // idKind stays -1 when no music id argument is found
    for (i = 0, idKind = -1; i < args.length; i++) {
      // Arguments without an '=' are skipped.
      int index_startpoint = args[i].indexOf("=");
      if (index_startpoint < 0) {
        continue;
      }
      String type = args[i].substring(0, index_startpoint);
      Logger.log(486543375, 67108864, "type == " + type);

      // Example: for "musicid=vfmusic:track/id:42", '=' is at 7, so the start is 8; the first '/'
      // is at 21, so the end is 24. The field is then "vfmusic:track/id", and the value is "42",
      // taken from index 25, one separator character later.
      if (type.startsWith( "musicid" )) {
        index_startpoint = index_startpoint + 1;

        // The '/' is searched across the whole argument, and adding 3 covers the "/id" ending of
        // every accepted name. With no '/', the end becomes 2, the substring below throws, and the
        // argument is skipped.
        int index_endpoint = args[i].indexOf("/");
        index_endpoint = index_endpoint + 3;
        Logger.log(486543375, 67108864, "arg["+ i + "] == " + args[i]);
        Logger.log(486543375, 67108864, "index_startpoint == " + index_startpoint);
        Logger.log(486543375, 67108864, "index_endpoint == " + index_endpoint);

        if (index_startpoint >= 0 && index_endpoint >= 0) {
          String field = null;

          try {
        	field = args[i].substring(index_startpoint, index_endpoint);
            Logger.log(486543375, 67108864, "parameter type == " + field);
          } catch (Exception ex) {
            ex.printStackTrace();
            continue;
          }
          // The first recognised name ends the loop. If nothing follows the name, the value stays
          // null, but idKind is still set.
          if (field.equals(TRACK_ARG_NAME)) {
            idKind = TRACK_ID;
            try {
              value = args[i].substring(index_endpoint + 1);
            } catch (Exception ex) {
              value = null;
              ex.printStackTrace();
            }
            break;
          } else if (field.equals(ALBUM_ARG_NAME)) {
            idKind = ALBUM_ID;
            try {
              value = args[i].substring(index_endpoint + 1);
            } catch (Exception ex) {
              value = null;
              ex.printStackTrace();
            }
            break;
          } else if (field.equals(ARTIST_ARG_NAME)) {
            idKind = ARTIST_ID;
            try {
              value = args[i].substring(index_endpoint + 1);
            } catch (Exception ex) {
              value = null;
              ex.printStackTrace();
            }
            break;
          }
          Logger.log(486543375, 67108864, "parameter value == " + field);
        } // end-of-if
      } // end-of-if 
    } // end-of-for

    // These are copied into final locals so the anonymous Runnable can capture them.
    final int _idKind = idKind;
    final String _value = value;

  // The native launch runs through Device.syncExec with the app id, URL, id kind and value; the
  // invocation stays in the queue on this path.
  Device.syncExec(new Runnable()
  {
    public void run()
    {
      ContentHandlerRegistry.getDefault().launchNative( _app_id, url, _idKind, _value );
    }
  });
    
  }

  public boolean isPersistent() {
	  
	  // This relies on fProxy already being set by a constructor or by createProxy.
	  return fProxy.isPersistent();
  }
  
  public void handleInvocationFinished(Invocation invocation)
  {
    // Remove the invocation from the list of dispatched invocations.

    IInvocationAccessor ia = Access.getInvocationAccessor();
    // Only the first dispatched entry with the same server id is removed; an invocation that is
    // not in the list is ignored.
    int uniqueId = ia.getServerId(invocation);
    for (int i = 0; i < fDispatchedInvocations.size(); ++i)
    {
      if (uniqueId == ia.getServerId((Invocation)fDispatchedInvocations.elementAt(i)))
      {
        fDispatchedInvocations.removeElementAt(i);
        break;
      }
    }
    
    // The proxy is notified only when the invoking side asked for a response.
    if (invocation.getResponseRequired())
    {
      fProxy.notifyInvocationFinished(invocation);
    }
  }
  
  public int getQueuedInvocationsLength()
  {
    // An absent queue is replaced by an empty one, so callers get 0 instead of an exception.
    if (fQueuedInvocations == null)
      fQueuedInvocations = new Vector();
    return fQueuedInvocations.size();
  }

  private void sendErrorStatus(Invocation invocation)
  {
    // Marks the invocation with status code 5 before reporting it through the proxy.
    Access.getInvocationAccessor().setStatus(invocation, 5);
    fProxy.notifyInvocationError(invocation);
  }

  /**
   * Drop pending invocations after the handler has shut down.
   */
  public void handleShutdown()
  {
    // When something was dispatched or nothing is queued, every dispatched invocation that expects
    // a response is reported as an error, and the dispatched list is emptied; queued invocations
    // are kept.
    if (fDispatchedAtLeastOneInvocation || fQueuedInvocations.size() <= 0)
    {
      for (Enumeration e = fDispatchedInvocations.elements(); e.hasMoreElements();)
      {
        Invocation invocation = (Invocation)e.nextElement();
        if (invocation.getResponseRequired())
        {
          sendErrorStatus(invocation);
        }
      }
    }
    else
    {
      // The content handler was never called even once, so only the
      // first invocation in the queue is dropped.
      Invocation invocation = (Invocation)fQueuedInvocations.firstElement();
      // Returning here leaves the dispatched list as it is.
      fQueuedInvocations.removeElement(invocation);
      return;
    }    
    fDispatchedInvocations.removeAllElements();
  }
  
  /**
   * Get the oldest queued invocation. Return null if there are
   * no more invocations queued.
   */
  public Invocation getNextInvocation()
  {
    if (fQueuedInvocations == null)
      fQueuedInvocations = new Vector();
    if (fQueuedInvocations.size() == 0)
    {
      return null;
    }
    
    // Index 0 is the oldest entry, because both handle methods append to the end.
    Invocation invocation = (Invocation)fQueuedInvocations.elementAt(0);
    fQueuedInvocations.removeElementAt(0);
    if (fDispatchedInvocations == null) fDispatchedInvocations = new Vector();
    fDispatchedInvocations.addElement(invocation);
    // This flag steers which branch handleShutdown takes.
    fDispatchedAtLeastOneInvocation = true;
    return invocation;
  }
  
  public ContentHandlerServer_ClientImpl getClientImpl()
  {
    // Builds a client-side view that carries this server's identity, types, suffixes, actions,
    // action name maps and access list.
    return new ContentHandlerServer_ClientImpl(
    		getAppId(), getMidletIndex(), 
    		this.fHandlerType, getID(), getClassName(),
    		getAppName(), getSuiteName(), getVendorName(),
    		getAuthority(), getVersion(), this.fTypes,
    		this.fSuffixes, this.fActions, this.fActionNameMaps,
    		this.fAccessAllowedIds);
  }
  
  public ContentHandlerImpl getContentHandlerImpl()
  {
    // The arrays are assigned rather than copied, so the result shares them with this server.
    ContentHandlerImpl ch = new ContentHandlerImpl();
    ch.fId = fId;
    ch.fAppUiName = fAppUiName;
    ch.fAuthority = fAuthority;
    ch.fVersion = fVersion;
    ch.fTypes = fTypes;
    ch.fSuffixes = fSuffixes;
    ch.fActions = fActions;
    ch.fActionNameMaps = fActionNameMaps;
    ch.fAppId = getAppId();
    ch.fmidlet_index = getMidletIndex();
    return ch;
  }
}
