package com.hp.jmeter.cache;

import com.hp.function.descriptor.LanguageModel;

/** A stack trace of the dump: its thread, its frames (top first) and the call-graph link of each pair of frames. */
final class CallSite {
    private final LeafNode thread;
    private final LanguageModel[] frames;
    private final ChildLink[] links;

    CallSite(int serial, LeafNode thread, LanguageModel[] frames) {
        this.thread = thread;
        this.frames = frames;
        this.links = new ChildLink[Math.max(0, frames.length - 1)];
    }

    static LeafNode getThread(CallSite site) {
        return site.thread;
    }

    static LanguageModel[] getFrames(CallSite site) {
        return site.frames;
    }

    static ChildLink[] getLinks(CallSite site) {
        return site.links;
    }
}
