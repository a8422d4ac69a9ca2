package org.eclipse.core.resources;

/** STAND-IN for a workspace project: a folder right under the workspace root. */
public interface IProject extends IContainer {
}
