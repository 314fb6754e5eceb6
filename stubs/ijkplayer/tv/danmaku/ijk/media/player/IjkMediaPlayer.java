// Stand-in for ijkplayer (tv.danmaku.ijk.media.player): IjkMediaPlayer; there is no native player, so no profiling runs.
package tv.danmaku.ijk.media.player;

public class IjkMediaPlayer {

    public static void native_profileEnd() {
    }
}
