/*
 * Plays the application manager's role from end to end. Two handlers go into the shared registry.
 * Each event is wrapped in an InvocationEventRequest and run by ServerInvocationEventCommand, then
 * reported with its result code, the queue length and the device's last launch. Order matters: the
 * WAV invocation must be queued before getNextInvocation takes it, and only after that is event 1
 * sent for that same object.
 */
package com.ibm.weme.content;

import com.ibm.ive.midp.Device;
import com.ibm.weme.content.commands.ServerInvocationEventCommand;
import com.ibm.weme.content.proxy.AmsServerProxy;
import com.ibm.weme.content.requests.InvocationEventRequest;

import javax.microedition.content.Invocation;

/**
 * Does the application manager's part: registers a MIDlet content handler and
 * a native one, hands invocation events to ServerInvocationEventCommand and
 * prints what happened at each step.
 */
public class ContentExample {

	public static void main(String[] args) throws Exception {
		// Handler type 0 is a MIDlet handler, so its event launches MIDlet suite 15001 and raises
		// the device memory limit, as the command's tests expect.
		ContentHandlerServer_AmsImpl wavPlayer = new ContentHandlerServer_AmsImpl(15001, 0, 0,
				"com.example.wav", "com.example.WavPlayer", "Wave Player", "Example Ltd", "1.0", "Example Ltd",
				"Example Players", new String[] { "audio/x-wav" }, new String[] { ".wav" },
				new String[] { "play" }, null, null, false);
		// Handler type 1 is native, so its event launches native application 12 instead.
		ContentHandlerServer_AmsImpl musicApp = new ContentHandlerServer_AmsImpl(12, 0, 1, "com.vf.music",
				"com.vf.MusicApp", "Music", "VF", "2.0", "VF", "Music", new String[] { "audio/mpeg" },
				new String[] { ".mp3" }, new String[] { "play" }, null, null, false);
		ContentHandlerRegistry.getDefault().register(wavPlayer);
		ContentHandlerRegistry.getDefault().register(musicApp);
		System.out.println("registered " + wavPlayer.getClassName() + " (app " + wavPlayer.getAppId() + ") and "
				+ musicApp.getClassName() + " (app " + musicApp.getAppId() + ")");

		int limit = Device.getSystemMemoryLimit();
		Invocation wav = new Invocation("file:///sounds/bell.wav", "audio/x-wav", null, true, "play");
		int result = run(1, 0, wav);
		System.out.println("event 0 for " + wav.getURL() + ": result " + result + ", queued "
				+ wavPlayer.getQueuedInvocationsLength() + ", memory limit " + limit + " -> "
				+ Device.getSystemMemoryLimit());
		System.out.println("  launched " + Device.getLastLaunch());
		System.out.println("  proxy notifications " + notifications(wavPlayer));

		// The type selects musicApp, and the musicid argument becomes the native launch's kind and
		// value, here album and 42.
		Invocation album = new Invocation("vfmusic://library", "audio/mpeg", null, false, "play");
		album.setArgs(new String[] { "volume=3", "musicid=vfmusic:album/id=42" });
		result = run(2, 0, album);
		System.out.println("event 0 for " + album.getURL() + " " + album.getArgs()[1] + ": result " + result
				+ ", queued " + musicApp.getQueuedInvocationsLength());
		System.out.println("  launched " + Device.getLastLaunch());

		// Takes the oldest queued invocation, so the queue count drops from 1 to 0.
		Invocation taken = wavPlayer.getNextInvocation();
		System.out.println("handler took " + taken.getURL() + ", queued " + wavPlayer.getQueuedInvocationsLength());
		// Finishing an invocation that needs a response should add a "finished" entry after the
		// "new" one.
		result = run(1, 1, taken);
		System.out.println("event 1 for " + taken.getURL() + ": result " + result + ", proxy notifications "
				+ notifications(wavPlayer));

		Invocation video = new Invocation("file:///films/trip.mp4", "video/mp4", null, true, "play");
		System.out.println("event 0 for " + video.getURL() + " (no handler): result " + run(3, 0, video));
		// The URL has no type and no dot after its last slash, so there is no suffix and the
		// registry cannot tell what should handle it.
		Invocation bare = new Invocation("file:///notes/readme", null, null, true, null);
		System.out.println("event 0 for " + bare.getURL() + " (type unknown): result " + run(3, 0, bare));
		Invocation nothing = new Invocation(null, null, null, true, null);
		System.out.println("event 0 with no URL, type or ID: result " + run(3, 0, nothing));
	}

	/**
	 * Each event gets a new request and command; the result stays 0 unless the command sets an
	 * error code.
	 */
	private static int run(int id, int event, Invocation invocation) {
		InvocationEventRequest request = new InvocationEventRequest(id, event, invocation);
		ServerInvocationEventCommand command = new ServerInvocationEventCommand();
		command.setRequest(request);
		command.run();
		return request.getResult();
	}

	private static Object notifications(ContentHandlerServer_AmsImpl server) {
		return ((AmsServerProxy) server.fProxy).getNotifications();
	}
}
