package com.ibm.ive.jxe.newwizards;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

import com.ibm.ive.j9.launchconfig.ILaunchable;
import com.ibm.ive.midp.launchconfig.TemplateJadLaunchable;
import com.ibm.ive.wsdd.forms.core.IFormModifyListener;
import com.ibm.ive.wsdd.forms.core.IValueProvider;

/**
 * STAND-IN for the IDE's general build settings page: the launchable to
 * build (the project's MIDlet suites, one a JAD file), and whether the smart
 * linker removes unused code and obfuscates.
 */
public class GeneralBuildSettingsPage extends WizardPage implements IValueProvider {

	private final List fLaunchables = new ArrayList();
	private final List fListeners = new ArrayList();
	private ILaunchable fLaunchable;
	private boolean fRemoveUnused = true;
	private boolean fObfuscate;

	public GeneralBuildSettingsPage(String name, String title, IProject project) {
		super(name, title, null);
		String[] files = new File(project.getLocation().toOSString()).list();
		if (files != null) {
			Arrays.sort(files);
			for (int i = 0; i < files.length; i++) {
				if (files[i].endsWith(".jad")) {
					fLaunchables.add(new TemplateJadLaunchable(project, files[i]));
				}
			}
		}
	}

	public void createControl(Composite parent) {
		Composite page = new Composite(parent, SWT.NONE);
		page.setLayout(new GridLayout(2, false));
		new Label(page, SWT.NONE).setText("Launchable:");
		final Combo combo = new Combo(page, SWT.READ_ONLY);
		combo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		for (Iterator i = fLaunchables.iterator(); i.hasNext();) {
			combo.add(i.next().toString());
		}
		combo.addListener(SWT.Selection, e -> setLaunchable((ILaunchable) fLaunchables.get(combo.getSelectionIndex())));
		final Button removeUnused = new Button(page, SWT.CHECK);
		removeUnused.setText("Remove unused classes and members");
		removeUnused.setSelection(fRemoveUnused);
		removeUnused.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		removeUnused.addListener(SWT.Selection, e -> fRemoveUnused = removeUnused.getSelection());
		final Button obfuscate = new Button(page, SWT.CHECK);
		obfuscate.setText("Obfuscate");
		obfuscate.setSelection(fObfuscate);
		obfuscate.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 2, 1));
		obfuscate.addListener(SWT.Selection, e -> fObfuscate = obfuscate.getSelection());
		setControl(page);
		if (!fLaunchables.isEmpty()) {
			combo.select(fLaunchables.indexOf(fLaunchable) < 0 ? 0 : fLaunchables.indexOf(fLaunchable));
			setLaunchable((ILaunchable) fLaunchables.get(combo.getSelectionIndex()));
		}
	}

	public void addLaunchableModifyListener(IFormModifyListener listener) {
		fListeners.add(listener);
	}

	/** Chooses the launchable, as the page's list does, and tells the listeners. */
	public void setLaunchable(ILaunchable launchable) {
		boolean changed = launchable != fLaunchable;
		fLaunchable = launchable;
		for (Iterator i = fListeners.iterator(); i.hasNext();) {
			((IFormModifyListener) i.next()).modifyEvent(this, changed);
		}
		setPageComplete(fLaunchable != null);
	}

	public List getLaunchables() {
		return fLaunchables;
	}

	public ILaunchable getLaunchable() {
		return fLaunchable;
	}

	public boolean getRemoveUnused() {
		return fRemoveUnused;
	}

	public boolean getObfuscate() {
		return fObfuscate;
	}
}
