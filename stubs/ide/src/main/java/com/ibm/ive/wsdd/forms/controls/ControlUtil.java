package com.ibm.ive.wsdd.forms.controls;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;

/** STAND-IN for the IDE forms' error display: a JFace error dialog, or standard error without a window. */
public final class ControlUtil {

	private ControlUtil() {
	}

	public static void displayError(Shell shell, CoreException e) {
		if (shell == null) {
			System.err.println("Error: " + e.getStatus().getMessage());
		} else {
			MessageDialog.openError(shell, "Error", e.getStatus().getMessage());
		}
	}
}
