/*
 * An empty class whose only role in the code shown is as the parameter type of ValueNode's
 * package-private constructor.
 */
package com.hp.b.a.support;

class Placeholder {

    Placeholder() {}
}
