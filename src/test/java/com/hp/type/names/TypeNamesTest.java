package com.hp.type.names;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TypeNamesTest {

    @Test
    public void descriptorsBecomeTypeNames() {
        assertEquals("java.lang.String", TypeNames.convertDescriptor("Ljava.lang.String;"));
        // simpleName keeps what follows the last dot of the converted name: java.lang.String gives
        // String.
        assertEquals("String", TypeNames.simpleName(TypeNames.convertDescriptor("Ljava.lang.String;")));
        // the array suffix text is a hidden string, empty here
        assertEquals("com.x.Y", TypeNames.convertDescriptor("[[Lcom.x.Y;"));
    }

    /**
     * A lone bracket has no name to convert, and the index error is expected to escape to the
     * caller.
     */
    @Test(expected = StringIndexOutOfBoundsException.class)
    public void malformedDescriptorStopsAtTheEmptyPrefix() {
        // with the hidden prefix and suffix empty, every input loses a character at each end (TypeNames.java:155)
        TypeNames.convertDescriptor("[");
    }
}
