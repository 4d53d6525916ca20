// Stand-in for AdMob's VideoOptions (the video settings of a native ad request); no ad ever plays.
package com.google.android.gms.ads;

public final class VideoOptions {
}
