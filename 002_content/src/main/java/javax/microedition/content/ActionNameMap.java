package javax.microedition.content;

/**
 * Maps a content handler's actions to names in one locale. The server side
 * only hands these on, so nothing of them is read here.
 */
public final class ActionNameMap {
}
