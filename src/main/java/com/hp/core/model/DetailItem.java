package com.hp.core.model;

/**
 * A container whose children are its details (attributes and operations).
 */
public interface DetailItem extends ContainerItem
{
}
