package com.hp.core.model;

/**
 * A container whose children are the notifications it sends.
 */
public interface ListenerItem extends ContainerItem
{
}
