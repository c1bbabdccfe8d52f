package media

import android.media.session.MediaSession

/** The media session of a posted notification and the app that posted it. */
class MediaSessionInfo(val token: MediaSession.Token, val packageName: String)
