package com.hp.ui.table;

/**
 * The owner of an ArrayTableModel.
 */
interface TableOwner
{
}
