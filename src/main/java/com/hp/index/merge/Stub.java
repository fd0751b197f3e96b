/*
 * Declares an empty package-private class with no members.
 */
package com.hp.index.merge;

class Stub {



}
