/*
 * Executes an invocation event request on the server side. Event 0 looks up the handlers
 * registered for a new invocation, picks one and hands the invocation to its native or Java path.
 * Event 1 routes a finished invocation back to the server named by the handler class name stored
 * in it. Failures while handing off a new invocation become numeric result codes on the request.
 */
package com.ibm.weme.content.commands;

import com.ibm.ive.logging.Logger;
import com.ibm.ive.midp.Device;
import com.ibm.ive.midp.ams.core.ClientCommand;
import com.ibm.weme.content.Access;
import com.ibm.weme.content.ContentHandlerRegistry;
import com.ibm.weme.content.ContentHandlerServer_AmsImpl;
import com.ibm.weme.content.requests.InvocationEventRequest;

import java.io.IOException;

import javax.microedition.content.ContentHandlerException;
import javax.microedition.content.Invocation;

public class ServerInvocationEventCommand extends ClientCommand
{
  public void run()
  {
    InvocationEventRequest req = (InvocationEventRequest) getRequest();
    Invocation invocation = req.getInvocation();
    // Requests that carry no invocation are ignored.
    if (invocation == null) return;
    
    switch (req.getEvent())
    {
      case 0:
      {
        ContentHandlerServer_AmsImpl server = null;
        try
        {
          // The invocation is stored in the server's queue before calling the
          // handler.
          ContentHandlerServer_AmsImpl[] servers = 
        	  ContentHandlerRegistry.getDefault().getContentHandlersForInvocation(
        			  req.getId(), invocation);
          server = pickServer(servers, req.getInvocation());
          // Servers with an app id below 15000 take the native launch path. Other servers get a
          // raised system memory limit of 3*1000 before the Java path, which receives the app id
          // as its midlet index argument.
          if (server.getAppId() < 15000 ) {
        	  server.handleNativeInvocation(server.getAppId(), invocation);
          } else {
          Logger.log(486543375, 67108864, "change hardlimit"); 
          Device.increaseSystemMemoryLimit(3*1000);
          server.handleNewInvocation(server.getAppId(), invocation);
          }
        }
        catch (ContentHandlerException che)
        {
          // Each failure kind maps to its own result code: 100 for a content handler error, 101
          // for I/O and 102 for an illegal argument. On success the result is left untouched.
          req.setResult(100);
          return;
        }
        catch (IOException ioe)
        {
          req.setResult(101);
          return;
        }
        catch (IllegalArgumentException iae)
        {
          req.setResult(102);
          return;
        }  
        break;
      }
      case 1:
      {
        // This relies on the class name stamped by handleNewInvocation or handleNativeInvocation.
        String handlerClassName = Access.getInvocationAccessor().getContentHandlerClassName(invocation);
        ContentHandlerServer_AmsImpl server = ContentHandlerRegistry.getDefault().getContentHandler(handlerClassName);
        server.handleInvocationFinished(invocation);
        break;
      }
      default:
      {
        break;
      }
    }
  }
  
  ContentHandlerServer_AmsImpl pickServer(ContentHandlerServer_AmsImpl[] servers, Invocation invocation)
  {
	  // With no type, the first candidate is used; otherwise the first exact type match wins,
	  // falling back to the first entry, so the array must not be empty.
	  if (invocation.getType() == null) return servers[0];
	  
	  for (int i = 0; i < servers.length; i++) {
		  if (servers[i].handlesExactType(invocation.getType())) {
			  return servers[i];
		  } 
	  } // end-of-for
	  
	  return servers[0];
  }
}
