package javax.microedition.content;

import com.ibm.weme.content.Access;
import com.ibm.weme.content.IInvocationAccessor;

/**
 * A request to a content handler: the content's URL, type, the handler ID,
 * the action and its arguments. The application manager reaches the
 * handler's class name, server id and status through the invocation accessor
 * that this class registers.
 */
public class Invocation {

	static {
		Access.setInvocationAccessor(new Accessor());
	}

	private String fURL;
	private String fType;
	private String fID;
	private String fAction;
	private String[] fArgs = new String[0];
	private boolean fResponseRequired = true;

	private String fContentHandlerClassName;
	private int fServerId;
	private int fStatus;

	public Invocation(String url, String type, String ID, boolean responseRequired, String action) {
		fURL = url;
		fType = type;
		fID = ID;
		fResponseRequired = responseRequired;
		fAction = action;
	}

	public String getURL() {
		return fURL;
	}

	public String getType() {
		return fType;
	}

	public String getID() {
		return fID;
	}

	public String getAction() {
		return fAction;
	}

	public String[] getArgs() {
		return fArgs;
	}

	public void setArgs(String[] args) {
		fArgs = args == null ? new String[0] : args;
	}

	public boolean getResponseRequired() {
		return fResponseRequired;
	}

	public int getStatus() {
		return fStatus;
	}

	private static final class Accessor implements IInvocationAccessor {

		public void setContentHandlerClassName(Invocation invocation, String className) {
			invocation.fContentHandlerClassName = className;
		}

		public String getContentHandlerClassName(Invocation invocation) {
			return invocation.fContentHandlerClassName;
		}

		public void setServerId(Invocation invocation, int id) {
			invocation.fServerId = id;
		}

		public int getServerId(Invocation invocation) {
			return invocation.fServerId;
		}

		public void setStatus(Invocation invocation, int status) {
			invocation.fStatus = status;
		}
	}
}
