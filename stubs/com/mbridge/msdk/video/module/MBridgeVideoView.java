// Stand-in for the Mintegral SDK (an ad service, not served): the video view and its reward view,
// which record what they are told so that a click's route can be read.
package com.mbridge.msdk.video.module;

import java.util.ArrayList;
import java.util.List;

public class MBridgeVideoView {
    public final RewardView rewardView = new RewardView();
    /** The paths a click took: "template_902", or the event it reported. */
    public final List<String> calls = new ArrayList<>();

    static void access$10300(MBridgeVideoView view) {
        view.calls.add("template_902");
    }

    static void access$10400(MBridgeVideoView view, String event) {
        view.calls.add(event);
    }

    public static class RewardView {
        public int triggerClickSource;
        public RewardTemplateMode templateMode;

        public void setTriggerClickSource(int source) {
            triggerClickSource = source;
        }

        public RewardTemplateMode getRewardTemplateMode() {
            return templateMode;
        }
    }

    public static class RewardTemplateMode {
        private final int templateId;

        public RewardTemplateMode(int templateId) {
            this.templateId = templateId;
        }

        public int getTemplateId() {
            return templateId;
        }
    }
}
