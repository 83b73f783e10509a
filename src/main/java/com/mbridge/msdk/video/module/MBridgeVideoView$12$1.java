/*
 * Handles a click inside the video view by tagging the reward view with the click source, then
 * routing to one of two outer video view helpers depending on whether the reward template id is
 * 902.
 */
package com.mbridge.msdk.video.module;

import android.view.View;
import android.widget.TextView;

import com.mbridge.msdk.widget.BaseClickListener;

final class MBridgeVideoView$12$1 extends BaseClickListener {
  final MBridgeVideoView$12 outer;
  
  MBridgeVideoView$12$1(MBridgeVideoView$12 parent) {
    this.outer = parent;
  }
  
  @Override
  protected final void onViewClicked(View view) {
    // Text views report click source 1, any other view reports 2
    if (view instanceof TextView) {
      this.outer.videoView.rewardView.setTriggerClickSource(1);
    } else {
      this.outer.videoView.rewardView.setTriggerClickSource(2);
    } 
    // The null check guards getTemplateId; a 902 template returns early, so "video_play_click" is
    // never sent for it.
    if (this.outer.videoView.rewardView.getRewardTemplateMode() != null && this.outer.videoView.rewardView.getRewardTemplateMode().getTemplateId() == 902) {
      MBridgeVideoView.access$10300(this.outer.videoView);
      return;
    } 
    // Reached when there is no template mode or its id is anything other than 902.
    MBridgeVideoView.access$10400(this.outer.videoView, "video_play_click");
  }
}
