/*
 * Keeps the five text values in fValues, indexed by NAME through KEYSTORE, and mirrors them with
 * the Text widgets in both directions. Typing updates a value through a Modify listener, and the
 * setters update the widget when it exists. Every change goes through setValue, which recomputes
 * completion: a non-empty name and a creator ID of exactly four characters. The two check boxes
 * are tracked in their own fields and play no part in completion. Values set before createControl
 * still show, because each widget starts from fValues.
 */
package com.ibm.weme.palmos.tooling.builder;

import org.eclipse.core.resources.IProject;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

/**
 * Wizard page for the Palm application's settings: its name and creator ID,
 * the large and small icons, the keystore, high resolution and saving debug
 * information. The page is complete with a name and a four-character
 * creator ID.
 */
public class PalmBuildSettingsPage extends WizardPage {

	/**
	 * Indexes into LABELS, fValues and fTexts. The order also sets the grid rows, and each field
	 * from LARGE_ICON on gets a Browse button.
	 */
	private static final int NAME = 0, CREATOR = 1, LARGE_ICON = 2, SMALL_ICON = 3, KEYSTORE = 4;

	private static final String[] LABELS = { "Application name:", "Creator ID:", "Large icon:", "Small icon:", "Keystore:" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$

	private IProject fProject;
	/**
	 * Never holds null, because setValue turns null into "". The getters therefore always return a
	 * string.
	 */
	private String[] fValues = { "", "", "", "", "" }; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
	private Text[] fTexts = new Text[5];
	/**
	 * Becomes true once the user types in the name field or setApplicationName runs. From then on
	 * setDefaultAppName leaves the name alone.
	 */
	private boolean fNameTyped;
	private boolean fHighResolution;
	private boolean fSaveDebugInfo;

	public PalmBuildSettingsPage(String name, String title, IProject project) {
		super(name, title, null);
		fProject = project;
		setDescription("Name the Palm application and choose its icons"); //$NON-NLS-1$
		// Starts incomplete because both the name and the creator ID are empty.
		setPageComplete(false);
	}

	public void createControl(Composite parent) {
		Composite page = new Composite(parent, SWT.NONE);
		// Three columns: label, text, and then either a Browse button or an empty label that keeps
		// the grid aligned.
		page.setLayout(new GridLayout(3, false));
		for (int i = 0; i < fTexts.length; i++) {
			new Label(page, SWT.NONE).setText(LABELS[i]);
			// Copied into a final local so each listener keeps its own field index.
			final int field = i;
			fTexts[i] = new Text(page, SWT.BORDER);
			fTexts[i].setText(fValues[i]);
			fTexts[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			if (i == CREATOR) {
				// The widget refuses a fifth character, so typing alone cannot break the
				// four-character rule.
				fTexts[i].setTextLimit(4);
			}
			fTexts[i].addListener(SWT.Modify, new Listener() {
				public void handleEvent(Event e) {
					// Skips Modify events caused by setValue writing the widget itself, so setting
					// the name from code does not count as typing it.
					if (!fTexts[field].getText().equals(fValues[field])) {
						setValue(field, fTexts[field].getText());
						fNameTyped |= field == NAME;
					}
				}
			});
			if (i < LARGE_ICON) {
				new Label(page, SWT.NONE);
			} else {
				Button browse = new Button(page, SWT.PUSH);
				browse.setText("Browse..."); //$NON-NLS-1$
				browse.addListener(SWT.Selection, new Listener() {
					public void handleEvent(Event e) {
						FileDialog dialog = new FileDialog(getShell(), SWT.OPEN);
						// Opens the dialog in the project's folder on disk.
						dialog.setFilterPath(fProject.getLocation().toOSString());
						String path = dialog.open();
						if (path != null) {
							// Setting the text fires the Modify listener, which stores the chosen
							// path.
							fTexts[field].setText(path);
						}
					}
				});
			}
		}
		final Button highResolution = new Button(page, SWT.CHECK);
		highResolution.setText("High resolution"); //$NON-NLS-1$
		highResolution.setSelection(fHighResolution);
		// Spans all three columns, so the check box has a row to itself.
		highResolution.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		highResolution.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				fHighResolution = highResolution.getSelection();
			}
		});
		final Button saveDebugInfo = new Button(page, SWT.CHECK);
		saveDebugInfo.setText("Save debug information"); //$NON-NLS-1$
		saveDebugInfo.setSelection(fSaveDebugInfo);
		saveDebugInfo.setLayoutData(new GridData(SWT.LEFT, SWT.CENTER, false, false, 3, 1));
		saveDebugInfo.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				fSaveDebugInfo = saveDebugInfo.getSelection();
			}
		});
		setControl(page);
	}

	private void setValue(int field, String value) {
		// Stores the value first, so the Modify event that setText fires finds the texts equal and
		// does nothing.
		fValues[field] = value == null ? "" : value; //$NON-NLS-1$
		// The widget may not exist yet, or may already be disposed; the value is kept either way.
		if (fTexts[field] != null && !fTexts[field].isDisposed() && !fTexts[field].getText().equals(fValues[field])) {
			fTexts[field].setText(fValues[field]);
		}
		// For example, "Golf" with "GolF" completes the page, while "Gol" or an empty name does
		// not.
		setPageComplete(fValues[NAME].length() > 0 && fValues[CREATOR].length() == 4);
	}

	/**
	 * Fills in the application name while the user has not typed one.
	 */
	public void setDefaultAppName(String name) {
		if (!fNameTyped) {
			setValue(NAME, name);
		}
	}

	public void setApplicationName(String name) {
		// Marks the name as typed, so a later default cannot replace it.
		fNameTyped = true;
		setValue(NAME, name);
	}

	public void setCreatorId(String creatorId) {
		setValue(CREATOR, creatorId);
	}

	public void setLargeIconPath(String path) {
		setValue(LARGE_ICON, path);
	}

	public void setSmallIconPath(String path) {
		setValue(SMALL_ICON, path);
	}

	public void setKeystorePath(String path) {
		setValue(KEYSTORE, path);
	}

	public void setHighResolution(boolean highResolution) {
		// Only the field changes; a check box that is already showing keeps its old state.
		fHighResolution = highResolution;
	}

	public void setSaveDebugInfo(boolean saveDebugInfo) {
		fSaveDebugInfo = saveDebugInfo;
	}

	public String getApplicationName() {
		return fValues[NAME];
	}

	public String getCreatorId() {
		return fValues[CREATOR];
	}

	public String getLargeIconPath() {
		return fValues[LARGE_ICON];
	}

	public String getSmallIconPath() {
		return fValues[SMALL_ICON];
	}

	public String getKeystorePath() {
		return fValues[KEYSTORE];
	}

	public boolean getHighResolution() {
		return fHighResolution;
	}

	public boolean getSaveDebugInfo() {
		return fSaveDebugInfo;
	}
}
