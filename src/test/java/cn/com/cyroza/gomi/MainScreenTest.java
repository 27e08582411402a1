package cn.com.cyroza.gomi;

import static org.junit.Assert.assertTrue;

import com.cyroza.share.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends AppTest {

    @Test
    public void mainScreenShowsItsTabs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(1000);
        assertTrue(main.findViewById(R.id.tab_choiceness).isSelected());
    }
}
