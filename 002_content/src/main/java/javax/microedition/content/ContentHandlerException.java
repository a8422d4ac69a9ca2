package javax.microedition.content;

import java.io.IOException;

/**
 * A content handler could not be found or used.
 */
public class ContentHandlerException extends IOException {

	private static final long serialVersionUID = 1L;

	public ContentHandlerException(String reason) {
		super(reason);
	}
}
