package media

import android.graphics.Bitmap

/** The playing track as the media session reports it. */
data class TrackInfo(val title: String?, val artist: String?, val artwork: Bitmap?)
