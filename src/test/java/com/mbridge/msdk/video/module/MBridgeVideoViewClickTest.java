/*
 * Checks which click source and which path a click on the video view records, using a fresh view
 * per case.
 */
package com.mbridge.msdk.video.module;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The Mintegral video view's click. */
@RunWith(RobolectricTestRunner.class)
public class MBridgeVideoViewClickTest {
    private static MBridgeVideoView click(View view, MBridgeVideoView.RewardTemplateMode mode) {
        MBridgeVideoView videoView = new MBridgeVideoView();
        videoView.rewardView.templateMode = mode;
        // The inner click listener is built from the outer one, which holds this video view, so
        // the click lands on this view's rewardView and calls.
        new MBridgeVideoView$12$1(new MBridgeVideoView$12(videoView)).onViewClicked(view);
        return videoView;
    }

    @Test
    public void clickSourceFollowsTheViewAndOnlyTemplate902TakesItsOwnPath() {
        Context context = RuntimeEnvironment.getApplication();
        // A TextView gives source 1, and a null template mode still takes the plain play-click
        // path.
        MBridgeVideoView text = click(new TextView(context), null);
        assertEquals(1, text.rewardView.triggerClickSource);
        assertEquals(List.of("video_play_click"), text.calls);

        MBridgeVideoView other = click(new View(context), new MBridgeVideoView.RewardTemplateMode(901));
        assertEquals(2, other.rewardView.triggerClickSource);
        assertEquals(List.of("video_play_click"), other.calls);

        // Mode 902 records its own call instead of the play click, while the source still follows
        // the view (2 for a plain View).
        MBridgeVideoView template902 = click(new View(context), new MBridgeVideoView.RewardTemplateMode(902));
        assertEquals(2, template902.rewardView.triggerClickSource);
        assertEquals(List.of("template_902"), template902.calls);
    }
}
