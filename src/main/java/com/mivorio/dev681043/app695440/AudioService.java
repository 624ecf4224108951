package com.mivorio.dev681043.app695440;

final class AudioService {
    /** Playback states that InterstitialHelperBase.AudioServiceReceiver reads from a broadcast. */
    enum State {
        Paused
    }
}
