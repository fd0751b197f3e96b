package com.hp.jmeter.cache;

import com.hp.function.descriptor.MethodModel;
import java.util.Vector;

/**
 * The call graph of a profile, built from the stack traces: one bucket per method, one link per caller and callee.
 * While it is built, each method's bucket in it is kept in {@link MethodModel#context}.
 */
public class CallGraph extends ProfileNode {

    public CallGraph(int flags) {
        super(null, null, flags);
    }

    public ChildLink getLink(MethodModel caller, MethodModel callee) {
        Bucket from = getBucket(caller);
        Bucket to = getBucket(callee);
        Vector calls = from.getChildren();
        // Reuses the link to the same callee bucket, so each caller and callee pair has one link;
        // the search is linear in the caller's links.
        for (int i = 0; i < calls.size(); i++) {
            if (((ChildLink) calls.get(i)).getTarget() == to)
                return (ChildLink) calls.get(i);
        }
        ChildLink link = new ChildLink(this, from, to);
        calls.add(link);
        links.add(link);
        return link;
    }

    private Bucket getBucket(MethodModel model) {
        // A method's context holds its bucket until ProfileNode.release clears it.
        if (model.context == null) {
            model.context = new Bucket(model, 0);
            buckets.add(model.context);
        }
        return model.context;
    }
}
