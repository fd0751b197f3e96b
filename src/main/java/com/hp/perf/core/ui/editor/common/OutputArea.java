package com.hp.perf.core.ui.editor.common;

import com.hp.app.core.client.ui.widgets.OutputTarget;

/**
 * The status line of the window that shows a control view.
 */
public interface OutputArea extends OutputTarget {
}
