package com.hp.function.descriptor;

import com.hp.analysis.core.model.Block;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;
import com.hp.viewer.app.model.CountTable;
import com.hp.viewer.app.model.PairTable;
import com.hp.viewer.app.model.TripleTable;

import java.util.HashMap;

/**
 * An opened data set as the rules and the table models read it: the flags it has, its records from a given
 * position on, and the listeners told when records of the kinds they asked for arrive.
 */
public interface ConfigContext extends TestSession {

	/** True when the data set has every flag of the given set. */
	boolean hasFlags(FlagSet flags);

	/** Tells the listener (a table model or a collector) about records of the given kinds from now on. */
	void register(Object listener, CodeSet kinds);

	/**
	 * Ends the notices that register started.
	 */
	void unregister(Object listener);

	String getName();

	SampleSettings getTitle();

	/** The current time of the data set (its clock). */
	long getTime();

	long getBaseTime();

	long getStart();

	long getEnd();

	Formats getFormats();

	/** Brings the records up to date before a listener reads them. */
	void prepare();

	Frame getFrame();

	TraceElement[] getElements(int from);

	/** The timed records from position from on. */
	Block[] getBlocks(int from);

	/** The root entry of the trace, spanning all of it. */
	TraceNode getRoot();

	Catalog getCatalog();

	/** The methods of a record kind with their values; none while the data set holds no table of the kind. */
	default MethodModelList getList(int kind) {
		// Each call gives a new empty list; no default holds a table of any kind.
		return new MethodModelList(new MethodModel[0], new long[0]);
	}

	default CountTable getCountTable(int kind) {
		return new CountTable(new NodeName[0], new long[0]);
	}

	default PairTable getPairTable(int kind) {
		// The empty pair and triple tables have null names and a new map each time.
		return new PairTable(null, null, new HashMap<String, Long>());
	}

	default TripleTable getTripleTable(int kind) {
		return new TripleTable(null, null, null, new HashMap<String, Long>());
	}

	/** The session node this data set belongs to (none by default); what it has attached (a heap summary) goes with it. */
	default ConfigKey getOwner() {
		return null;
	}

	/** The display settings a view of this data set is made with: its formats, its base time, its view settings. */
	default Formats getFormat() {
		// These three defaults just pass on getFormats, getBaseTime and getTitle, so overriding
		// those changes both names.
		return getFormats();
	}

	default Long getScale() {
		// The base time is boxed from a long, so it is never null here.
		return getBaseTime();
	}

	default SampleSettings getStyle() {
		return getTitle();
	}
}
