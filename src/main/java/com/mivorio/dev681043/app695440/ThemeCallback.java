/*
 * Subtype of Callback that adds no methods of its own.
 */
package com.mivorio.dev681043.app695440;

public interface ThemeCallback extends Callback {
}
