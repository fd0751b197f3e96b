package com.hp.function.descriptor;

import com.hp.analysis.core.model.Block;
import com.hp.analyzer.core.model.MethodModelList;
import com.hp.opcode.CodeSet;
import com.hp.opcode.FlagSet;
import com.hp.profile.model.descriptor.Span;
import com.hp.viewer.app.model.CountTable;
import com.hp.viewer.app.model.PairTable;
import com.hp.viewer.app.model.TripleTable;

import java.util.HashMap;

/**
 * An opened data set as the rules and the table models read it: the flags it has, its records from a given
 * position on, and the listeners told when records of the kinds they asked for arrive.
 * The rules and models call the same operation under several names; each of those is a delegate here.
 */
public interface ConfigContext extends TestSession {

	/** True when the data set has every flag of the given set. */
	boolean hasFlags(FlagSet flags);

	default boolean contains(FlagSet flags) {
		return hasFlags(flags);
	}

	default boolean supports(FlagSet flags) {
		return hasFlags(flags);
	}

	default boolean has(FlagSet flags) {
		return hasFlags(flags);
	}

	default boolean matches(FlagSet flags) {
		return hasFlags(flags);
	}

	default boolean accepts(FlagSet flags) {
		return hasFlags(flags);
	}

	/** Tells the listener (a table model or a collector) about records of the given kinds from now on. */
	void register(Object listener, CodeSet kinds);

	void unregister(Object listener);

	default void addListener(Object listener, CodeSet kinds) {
		register(listener, kinds);
	}

	default void attach(Object listener, CodeSet kinds) {
		register(listener, kinds);
	}

	default void watch(Object listener, CodeSet kinds) {
		register(listener, kinds);
	}

	default void init(Object listener, CodeSet kinds) {
		register(listener, kinds);
	}

	default void removeListener(Object listener) {
		unregister(listener);
	}

	default void remove(Object listener) {
		unregister(listener);
	}

	/** The one-argument forms are the models' detach hooks. */
	default void attach(Object listener) {
		unregister(listener);
	}

	default void watch(Object listener) {
		unregister(listener);
	}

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

	default void refresh() {
		prepare();
	}

	Frame getFrame();

	default Frame frame() {
		return getFrame();
	}

	TraceElement[] getElements(int from);

	default TraceElement[] elements(int from) {
		return getElements(from);
	}

	/** The timed records from position from on. */
	Block[] getBlocks(int from);

	default Span[] getSpans(int from) {
		return getBlocks(from);
	}

	default RecordSource[] sources(int from) {
		return getBlocks(from);
	}

	/** The root entry of the trace, spanning all of it. */
	TraceNode getRoot();

	Catalog getCatalog();

	/** The methods of a record kind with their values; none while the data set holds no table of the kind. */
	default MethodModelList getList(int kind) {
		return new MethodModelList(new MethodModel[0], new long[0]);
	}

	default MethodModelList getSeries(int kind) {
		return getList(kind);
	}

	default CountTable getCountTable(int kind) {
		return new CountTable(new NodeName[0], new long[0]);
	}

	default PairTable getPairTable(int kind) {
		return new PairTable(null, null, new HashMap<String, Long>());
	}

	default TripleTable getTripleTable(int kind) {
		return new TripleTable(null, null, null, new HashMap<String, Long>());
	}

	default Block[] getBlocksFrom(int from) {
		return getBlocks(from);
	}

	/** The session node this data set belongs to (none by default); what it has attached (a heap summary) goes with it. */
	default ConfigKey getOwner() {
		return null;
	}

	/** The display settings a view of this data set is made with: its formats, its base time, its view settings. */
	default Formats getFormat() {
		return getFormats();
	}

	default Long getScale() {
		return getBaseTime();
	}

	default SampleSettings getStyle() {
		return getTitle();
	}

	default Formats getLocale() {
		return getFormat();
	}

	default Long getOptions() {
		return getScale();
	}

	default SampleSettings getTheme() {
		return getStyle();
	}

	default Formats getSource() {
		return getFormat();
	}

	default Long getScope() {
		return getScale();
	}

	default SampleSettings getRange() {
		return getStyle();
	}

	default Catalog getTable() {
		return getCatalog();
	}

	default Catalog getStats() {
		return getCatalog();
	}

	default Catalog unit() {
		return getCatalog();
	}
}
