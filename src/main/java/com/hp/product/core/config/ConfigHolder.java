package com.hp.product.core.config;

/**
 * The settings a view is configured with (AbstractResultView.setConfig).
 */
public interface ConfigHolder {
}
