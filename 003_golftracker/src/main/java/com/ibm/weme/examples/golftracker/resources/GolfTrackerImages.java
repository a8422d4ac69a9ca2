package com.ibm.weme.examples.golftracker.resources;

/**
 * Anchor for the hole map images: MapView loads each map as a resource
 * relative to this class, so the PNG files stand beside it.
 */
public final class GolfTrackerImages {
}
