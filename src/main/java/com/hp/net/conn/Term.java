package com.hp.net.conn;

/**
 * A list cell: an element and the rest of the list (null at its end).
 */
public class Term extends Expression {

	private final Object head;
	private final Term tail;

	public Term(Object head, Term tail) {
		this.head = head;
		this.tail = tail;
	}

	public Object getHead() {
		return head;
	}

	public Term getTail() {
		return tail;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("(");
		for (Term t = this; t != null; t = t.tail)
			text.append(t == this ? "" : " ").append(t.head == null ? "()" : t.head);
		return text.append(')').toString();
	}
}
