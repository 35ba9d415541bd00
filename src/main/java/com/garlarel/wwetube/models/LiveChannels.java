/*
 * A plain holder whose public fields MyApplication fills directly; only the name has a getter.
 */
package com.garlarel.wwetube.models;

/**
 * A live channel: its name, stream URL and image URL.
 */
public class LiveChannels {
    public String name;
    public String chennalUrl;
    public String imageUrl;

    public String getName() {
        return name;
    }
}
