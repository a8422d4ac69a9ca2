package com.ibm.ive.j9.util.paths;

/** STAND-IN for the IDE's resolver of path variables; here paths carry no variables. */
public interface IPathResolver {
}
