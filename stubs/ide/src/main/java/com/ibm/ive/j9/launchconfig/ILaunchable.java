package com.ibm.ive.j9.launchconfig;

/** STAND-IN for something the IDE can launch and build: a MIDlet suite or a class with main. */
public interface ILaunchable {
}
