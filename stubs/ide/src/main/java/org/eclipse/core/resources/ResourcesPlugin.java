package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;

/**
 * STAND-IN for the IDE's workspace, which only exists inside the running IDE.
 * Here the workspace is the folder named by the system property
 * workspace.root (default: the current directory); every resource is a plain
 * file or folder below it, and a resource outside it keeps its absolute path.
 */
public final class ResourcesPlugin {

	private static Workspace gWorkspace;

	private ResourcesPlugin() {
	}

	public static synchronized IWorkspace getWorkspace() {
		File root = new File(System.getProperty("workspace.root", System.getProperty("user.dir"))).getAbsoluteFile();
		if (gWorkspace == null || !gWorkspace.fRoot.equals(root)) {
			gWorkspace = new Workspace(root);
		}
		return gWorkspace;
	}

	/** The workspace resource at a place on disk. */
	public static Resource getResource(File file) {
		return ((Workspace) getWorkspace()).resource(file);
	}

	static final class Workspace implements IWorkspace {
		final File fRoot;

		Workspace(File root) {
			fRoot = root;
		}

		public IWorkspaceRoot getRoot() {
			return resource(fRoot);
		}

		Resource resource(File file) {
			return new Resource(this, file.getAbsoluteFile());
		}
	}

	/** A file, folder, project or the root, by its place on disk. */
	public static final class Resource implements IFile, IFolder, IProject, IWorkspaceRoot {
		private final Workspace fWorkspace;
		private final File fFile;

		Resource(Workspace workspace, File file) {
			fWorkspace = workspace;
			fFile = file;
		}

		public IPath getFullPath() {
			String root = fWorkspace.fRoot.getPath();
			String path = fFile.getPath();
			if (path.equals(root)) {
				return Path.ROOT;
			}
			if (path.startsWith(root + File.separator)) {
				return new Path(path.substring(root.length()).replace(File.separatorChar, '/'));
			}
			return new Path(path);
		}

		public IPath getLocation() {
			return new Path(fFile.getPath());
		}

		public String getName() {
			return fFile.getName();
		}

		public IContainer getParent() {
			return fWorkspace.resource(fFile.getParentFile());
		}

		public IProject getProject() {
			IPath full = getFullPath();
			if (full.segmentCount() == 0 || !full.isAbsolute() || full.getDevice() != null) {
				return this;
			}
			return getProject(full.segment(0));
		}

		public IProject getProject(String name) {
			return fWorkspace.resource(new File(fWorkspace.fRoot, name));
		}

		public IFile getFile(IPath path) {
			return fWorkspace.resource(new File(fFile, path.toOSString()));
		}

		public String toString() {
			return getFullPath().toString();
		}
	}
}
