package com.hp.tools.core.calls;

import com.hp.b.a.support.Node;
import com.hp.function.descriptor.TestSession;

/**
 * A session-tree node (kind 12) that stands for one call of a session.
 */
public interface CallNode extends Node {

    TestSession getSession();

    /**
     * Declared as Object, so callers cast to the type they expect.
     */
    Object getCall();
}
