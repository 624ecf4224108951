package com.mivorio.dev681043.app695440;

/**
 * Has no members; its listener is in SettingsHelper$1.
 */
final class SettingsHelper {
}
