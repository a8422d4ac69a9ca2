package org.eclipse.core.resources;

/** STAND-IN for a workspace file. */
public interface IFile extends IResource {
}
