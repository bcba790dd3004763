// Stand-in for the YouTube player API: why initialising a view failed (never reported here).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult { SUCCESS, SERVICE_MISSING }
