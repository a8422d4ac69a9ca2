package com.ibm.ive.j9.runtimeinfo.ui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.launching.j9.J9Launching;

import com.ibm.ive.j9.runtimeinfo.ILibraryRealization;
import com.ibm.ive.j9.runtimeinfo.LibraryElement;
import com.ibm.ive.j9.runtimeinfo.LibraryEnvironment;
import com.ibm.ive.j9.runtimeinfo.PlatformDisjunctionFilter;
import com.ibm.ive.j9.runtimeinfo.PlatformFilter;
import com.ibm.ive.j9.util.paths.RelPath;

/**
 * STAND-IN for the IDE's library selection of a project. A project lists its
 * libraries in the file ".libraries" of its folder, one "name os" a line
 * ("midp20 palmos"); each is realized as the jar lib/&lt;name&gt;.jar of the
 * default J9 install, for that one operating system.
 */
public class LibrarySelectionState {

	private final List fRealizations = new ArrayList();

	public LibrarySelectionState(IJavaProject project, LibraryEnvironment environment) throws IOException {
		File list = new File(project.getProject().getLocation().toOSString(), ".libraries");
		if (!list.isFile()) {
			return;
		}
		final String ive = J9Launching.getDefaultJ9VMInstall().getInstallLocation().getPath();
		BufferedReader reader = new BufferedReader(new FileReader(list));
		try {
			String line;
			while ((line = reader.readLine()) != null) {
				final String[] words = line.trim().split("\\s+");
				if (words.length != 2) {
					continue;
				}
				fRealizations.add(new ILibraryRealization() {
					public Object getPlatformFilter() {
						return new PlatformDisjunctionFilter(Collections.singletonList(new PlatformFilter(words[1])));
					}

					public Collection getJavaElements() {
						return Collections.singletonList(new LibraryElement(new RelPath(new Path(ive).append("lib/"
								+ words[0] + ".jar")), new RelPath(Path.EMPTY), words[0]));
					}
				});
			}
		} finally {
			reader.close();
		}
	}

	public Collection getResolvedRealizations() {
		return fRealizations;
	}
}
