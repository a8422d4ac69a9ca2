package com.ibm.ive.jxe.newwizards;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

import com.ibm.ive.j9.runtimeinfo.Classpath;

/**
 * STAND-IN for the IDE's page of a build's contents: the class path entries,
 * the checked ones built into the output, the others only on its class path.
 */
public class BuildableClasspathPage extends WizardPage {

	private Classpath fClasspath = new Classpath();
	private final List fSelected = new ArrayList();

	public BuildableClasspathPage(String name) {
		super(name, "Contents", null);
		setDescription("Check the class path entries to build into the output");
	}

	public void createControl(Composite parent) {
		Composite page = new Composite(parent, SWT.NONE);
		page.setLayout(new FillLayout());
		final Table table = new Table(page, SWT.CHECK | SWT.BORDER);
		for (Iterator i = fClasspath.getEntries().iterator(); i.hasNext();) {
			Object entry = i.next();
			TableItem item = new TableItem(table, SWT.NONE);
			item.setText(entry.toString());
			item.setData(entry);
			item.setChecked(fSelected.contains(entry));
		}
		table.addListener(SWT.Selection, e -> {
			if (e.detail == SWT.CHECK) {
				TableItem item = (TableItem) e.item;
				fSelected.remove(item.getData());
				if (item.getChecked()) {
					fSelected.add(item.getData());
				}
			}
		});
		setControl(page);
	}

	public void setClasspath(Classpath classpath) {
		fClasspath = classpath;
	}

	public void setSelectedEntries(Classpath entries) {
		fSelected.clear();
		fSelected.addAll(entries.getEntries());
	}

	public Classpath getSelectedEntries() {
		return new Classpath(fSelected);
	}

	/** The entries not built into the output. */
	public Classpath getExternalEntries() {
		List external = new ArrayList(fClasspath.getEntries());
		external.removeAll(fSelected);
		return new Classpath(external);
	}
}
