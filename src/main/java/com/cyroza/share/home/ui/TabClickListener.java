/*
 * Maps a clicked bottom button to its tab by scanning group.tabButtonIds for the view's id and
 * switching to that index.
 */
package com.cyroza.share.home.ui;

import android.view.View;

/**
 * 底部菜单点击：切换到对应的Tab
 */
public class TabClickListener implements View.OnClickListener {

    private final AbsActivityGroup group;

    public TabClickListener(AbsActivityGroup group) {
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < group.tabButtonIds.length; i++) {
            if (group.tabButtonIds[i] == v.getId()) {
                // With no match nothing switches; an id listed twice switches once per match and
                // ends on the later index.
                group.switchTab(i);
            }
        }
    }
}
