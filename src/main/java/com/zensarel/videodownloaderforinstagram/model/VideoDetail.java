/*
 * An immutable snapshot of one file's name, absolute path, size and modification time.
 */
package com.zensarel.videodownloaderforinstagram.model;

import java.io.File;

/**
 * A video file of the download folder, as the Videos tab lists it.
 */
public class VideoDetail {

    private final String name;
    private final String path;
    private final long size;
    private final long lastModified;

    /**
     * The file's attributes are read once, here, so later changes to the file do not show. For a
     * missing file, java.io.File reports 0 for both size and time.
     */
    public VideoDetail(File file) {
        name = file.getName();
        path = file.getAbsolutePath();
        size = file.length();
        lastModified = file.lastModified();
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    public long getLastModified() {
        return lastModified;
    }
}
