package com.mivorio.dev681043.app695440;

import android.os.Parcelable;

/** A piece of audio handed on in a broadcast. */
interface AudioItem extends Parcelable {
}
