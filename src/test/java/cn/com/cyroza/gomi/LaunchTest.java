package cn.com.cyroza.gomi;

import static org.junit.Assert.assertTrue;

import com.cyroza.share.base.app.AppShare;
import com.cyroza.share.ui.LaunchActivity;
import com.cyroza.share.ui.activity.GuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LaunchTest extends AppTest {

    @Test
    public void firstRunShowsTheGuide() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        idleFor(700);
        GuideActivity guide = next(launch, GuideActivity.class);
        assertTrue(launch.isFinishing());
    }
}
