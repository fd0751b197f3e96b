package com.hp.jmeter.cache;

import com.hp.function.descriptor.MethodModel;

/** A stack trace of the dump: its thread, its frames (top first) and the call-graph link of each pair of frames. */
final class CallSite {
    private final LeafNode thread;
    private final MethodModel[] frames;
    private final ChildLink[] links;

    CallSite(int serial, LeafNode thread, MethodModel[] frames) {
        this.thread = thread;
        this.frames = frames;
        // One link per pair of adjacent frames: 3 frames give 2 links, and no frames give 0, not
        // -1.
        this.links = new ChildLink[Math.max(0, frames.length - 1)];
    }

    static LeafNode getThread(CallSite site) {
        return site.thread;
    }

    static MethodModel[] getFrames(CallSite site) {
        return site.frames;
    }

    static ChildLink[] getLinks(CallSite site) {
        return site.links;
    }
}
