package org.eclipse.core.resources;

/** STAND-IN for a workspace folder. */
public interface IFolder extends IContainer {
}
