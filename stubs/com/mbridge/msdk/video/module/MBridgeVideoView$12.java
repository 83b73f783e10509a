// Stand-in for the Mintegral SDK (an ad service, not served): holds the video view whose click
// listener MBridgeVideoView$12$1 is.
package com.mbridge.msdk.video.module;

final class MBridgeVideoView$12 {
    final MBridgeVideoView videoView;

    MBridgeVideoView$12(MBridgeVideoView videoView) {
        this.videoView = videoView;
    }
}
