package com.hp.report.ui.table;

// a column a report panel shows
public interface Column
{
}
