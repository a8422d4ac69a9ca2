package org.eclipse.jdt.core;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IStatus;

/** STAND-IN for the Java model's failure. */
public class JavaModelException extends CoreException {

	private static final long serialVersionUID = 1L;

	public JavaModelException(IStatus status) {
		super(status);
	}
}
