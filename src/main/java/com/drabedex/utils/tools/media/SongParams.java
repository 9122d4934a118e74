package com.drabedex.utils.tools.media;

/**
 * What to play and how, read from a play command's extras.
 */
final class SongParams {
    String path;
    /**
     * Unset fields keep Java defaults: null path, zero numbers, false flags.
     */
    int volume;
    int seek;
    boolean looping;
    boolean increasing;
    int increasingStartValue;
    int increasingTime;
    int streamType;
    boolean vibrate;
}
