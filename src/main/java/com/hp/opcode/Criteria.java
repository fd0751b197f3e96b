package com.hp.opcode;

import com.hp.net.conn.Expression;

import java.util.Vector;

/**
 * A signature a chain is built against: its type and its items, and the expression that closes the chain.
 */
public interface Criteria {

	int getType();

	/**
	 * Items come as a raw Vector, so each element needs a cast.
	 */
	Vector getItems();

	Expression toExpression();
}
