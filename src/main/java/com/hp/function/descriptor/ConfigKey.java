package com.hp.function.descriptor;

import com.hp.b.a.support.Node;
import com.hp.net.conn.Connection;

/**
 * The key of a data item in the session tree: its connection, its kind and its payload.
 * The Node methods are delegates to the names the data sets override.
 */
public abstract class ConfigKey implements Node {

	private static int lastId;

	private final Connection connection;
	private final int kind;
	private final int id;
	private Object payload;
	private Object treeNode;

	protected ConfigKey(Connection connection, int kind) {
		this.connection = connection;
		this.kind = kind;
		// Ids are taken under a class lock, so keys made on different threads never share one; the
		// first key gets 1.
		synchronized (ConfigKey.class) {
			this.id = ++lastId;
		}
	}

	public Connection getConnection() {
		return connection;
	}

	/** A number that tells the data items of one run apart. */
	public int getId() {
		return id;
	}

	public void setPayload(Object obj) {
		payload = obj;
	}

	public Object getPayload() {
		return payload;
	}

	/**
	 * The payload itself, the same object getPayload gives.
	 */
	public Object getAttachment() {
		return getPayload();
	}

	public int getMode() {
		return kind;
	}

	public int getDimension() {
		return 0;
	}

	public abstract String getLabel();

	/**
	 * Keys sort by label unless a subclass sorts otherwise.
	 */
	public String getSortKey() {
		return getLabel();
	}

	/** The node's place in the session tree, kept apart from the payload. */
	public void setValue(Object obj) {
		treeNode = obj;
	}

	public Object getValue() {
		return treeNode;
	}

	/**
	 * Node names map onto the overridable ones: the kind is getMode, the flags getDimension (0
	 * unless overridden), the name getLabel.
	 */
	public int getKind() {
		return getMode();
	}

	public int getFlags() {
		return getDimension();
	}

	public String getName() {
		return getLabel();
	}
}
