package com.hp.app.core.model.items;

/**
 * The value of an attribute as text (toString), and the value a new text stands for.
 */
public interface EditableText
{
	Object parse(String text);
}
