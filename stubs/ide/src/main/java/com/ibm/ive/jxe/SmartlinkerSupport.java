package com.ibm.ive.jxe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFile;

import com.ibm.ive.j9.runtimeinfo.Classpath;
import com.ibm.ive.j9.util.paths.RelPath;

/** STAND-IN for the IDE's smart linker support. */
public final class SmartlinkerSupport {

	private SmartlinkerSupport() {
	}

	/** Writes the smart linker options, one a line. */
	public static void writeOptionsToFile(List options, IFile file) throws IOException {
		File out = new File(file.getLocation().toOSString());
		out.getParentFile().mkdirs();
		Writer writer = new OutputStreamWriter(new FileOutputStream(out), "UTF-8");
		for (Iterator i = options.iterator(); i.hasNext();) {
			writer.write(i.next() + "\n");
		}
		writer.close();
	}

	/** The entries of the project itself, which are built into the output by default. */
	public static Classpath getDefaultBuildableContents(Classpath classpath) {
		List entries = new ArrayList();
		for (Iterator i = classpath.getEntries().iterator(); i.hasNext();) {
			RelPath entry = (RelPath) i.next();
			if (entry.getProject() != null) {
				entries.add(entry);
			}
		}
		return new Classpath(entries);
	}
}
