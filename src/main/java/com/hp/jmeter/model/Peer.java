package com.hp.jmeter.model;

import com.hp.function.descriptor.TestSession;
import com.hp.jmeter.cache.Context;
import com.hp.jmeter.cache.GraphConfig;
import com.hp.jmeter.cache.Hook;
import com.hp.jmeter.cache.ProfileNode;
import com.hp.jmeter.cache.Series;
import com.hp.jmeter.cache.TimingBase;
import com.hp.jmeter.cache.Unit;
import java.util.Map;

/**
 * A view of one timing node over the loaded data set that holds it, as the charts read it.
 */
public abstract class Peer implements TestSession {
    private final TimingBase owner;
    private final Context node;

    protected Peer(TimingBase owner, Context node) {
        this.owner = owner;
        this.node = node;
    }

    public String getName() {
        return node.getLabel(true);
    }

    /**
     * getTiming, getSession, getOwner, getData and getSettings all return the one data set the
     * peer was made with.
     */
    public final TimingBase getTiming() {
        return owner;
    }

    public final TimingBase getSession() {
        return owner;
    }

    public final TimingBase getOwner() {
        return owner;
    }

    public TimingBase getData() {
        return owner;
    }

    /**
     * The node's own profile; getRootProfile gives the data set's root instead.
     */
    public ProfileNode getProfile() {
        return node.getProfile();
    }

    /**
     * Config, listeners, hooks and cache come from the data set, so all peers of one data set
     * share them.
     */
    public GraphConfig getConfig() {
        return owner.getConfig();
    }

    /**
     * First, second and third are the node's before, after and last series.
     */
    public Series getFirst() {
        return node.getBeforeNode();
    }

    public Series getSecond() {
        return node.getAfterNode();
    }

    public Series getThird() {
        return node.getLastNode();
    }

    public Unit[] getListeners() {
        return owner.getListeners();
    }

    // the charts' tables of the node: the counts of the first table, the sizes of the second, the last table, the
    // methods of the data set's root profile and the timing nodes (hooks) of the data set
    public Series getCountStats() {
        return getFirst();
    }

    public Series getSizeStats() {
        return getSecond();
    }

    public Series getChunkSet() {
        return getThird();
    }

    public ProfileNode getRootProfile() {
        return owner.getRoot();
    }

    /**
     * getPoolStats and getTimerStats return this same array.
     */
    public Hook[] getChunks() {
        return owner.getHooks();
    }

    public Hook[] getPoolStats() {
        return getChunks();
    }

    public Hook[] getTimerStats() {
        return getChunks();
    }

    public Map getMapEntries() {
        return owner.getCache();
    }

    public TimingBase getSettings() {
        return owner;
    }
}
