package com.ibm.ive.midp.buildfile;

import java.io.IOException;

import org.eclipse.core.resources.IFile;

import com.ibm.ive.j9.util.PropertyFile;

/** STAND-IN for the IDE's JAD file model: the JAD's attributes. */
public class JadFileDescriptor extends PropertyFile {

	private JadFileDescriptor(String fileName) throws IOException {
		super(fileName);
	}

	public static JadFileDescriptor getDescriptor(IFile jadFile) throws IOException {
		return new JadFileDescriptor(jadFile.getLocation().toOSString());
	}
}
