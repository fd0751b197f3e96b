/*
 * Empty class used as the extra parameter type of RootNode's package-visible constructor.
 */
package com.hp.b.a.e.a.h.tree;

class EmptyMarker {}
