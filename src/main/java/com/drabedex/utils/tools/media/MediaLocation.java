package com.drabedex.utils.tools.media;

/**
 * Which media store a song was looked up in.
 */
enum MediaLocation {
    /**
     * Names the store a cursor row was read from.
     */
    EXTERNAL,
    INTERNAL
}
