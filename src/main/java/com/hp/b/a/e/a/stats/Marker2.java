/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.hp.b.a.e.a.stats;

class Marker2
{
}
