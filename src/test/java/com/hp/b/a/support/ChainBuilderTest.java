/*
 * Checks how ChainBuilder.buildChain groups opcodes by flag into a list of sublists. It uses stub
 * opcodes that differ only in their flags and stub criteria whose expression is the shared CLOSE
 * atom. length walks a Term list through its tails and at returns the i-th head as a Term, so the
 * assertions read the shape of the chain.
 */
package com.hp.b.a.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.hp.net.conn.Atom;
import com.hp.net.conn.Expression;
import com.hp.net.conn.Term;
import com.hp.opcode.Criteria;
import com.hp.opcode.Opcode;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class ChainBuilderTest {

	@BeforeClass
	public static void withoutAssertions() {
		// the hidden opcode names are empty, so the table's keys collide (Opcode.java:98)
		ChainBuilderTest.class.getClassLoader().setClassAssertionStatus("com.hp.opcode.Opcode", false);
	}

	static Opcode op(long flags) {
		return new Opcode(1, "", 40, 0, flags, 0, 0, 0) {
		};
	}

	static final Expression CLOSE = new Atom("close");

	/**
	 * getItems returns a new Vector on each call, so changes made by the caller do not reach the
	 * stub.
	 */
	static Criteria sig(final int type, final Object... items) {
		return new Criteria() {
			public int getType() {
				return type;
			}

			public Vector getItems() {
				return new Vector(Arrays.asList(items));
			}

			public Expression toExpression() {
				return CLOSE;
			}
		};
	}

	static int length(Term list) {
		int n = 0;
		// A null list counts as empty, giving 0.
		for (; list != null; list = list.getTail())
			n++;
		return n;
	}

	static Term at(Term list, int i) {
		// There is no bounds check: asking past the end dereferences a null tail.
		while (i-- > 0)
			list = list.getTail();
		return (Term) list.getHead();
	}

	@Test
	public void opcodesAreGroupedAsFinalOtherAndExec() {
		// With both signatures of type 1, the test expects three groups. The first has two items
		// and ends in CLOSE, the second has one item, and the third's second item is a list of
		// two.
		List tags = Arrays.asList(op(0x8), op(0x10), op(0), op(0x20));
		Term chain = (Term) ChainBuilder.buildChain(Collections.singletonList(op(0x10)), sig(1, "a", "b"), tags,
				sig(1, "b", "a"));
		assertEquals(3, length(chain));
		Term fini = at(chain, 0);
		assertEquals(2, length(fini));
		assertSame(CLOSE, fini.getTail().getHead());
		assertEquals(1, length(at(chain, 1)));
		Term exec = at(chain, 2);
		assertEquals(2, length(exec));
		assertEquals(2, length((Term) exec.getTail().getHead()));
	}

	@Test
	public void aDifferentSignatureAddsTheFinalTypesAndNoExecLeavesNoExecList() {
		// With signature types 1 and 2, the test expects a single group of three items and no exec
		// group at all.
		Term chain = (Term) ChainBuilder.buildChain(Arrays.asList(op(0x10), op(0x8)), sig(1, "a"),
				Collections.singletonList(op(0x10)), sig(2, "a"));
		assertEquals(1, length(chain));
		assertEquals(3, length(at(chain, 0)));
	}
}
