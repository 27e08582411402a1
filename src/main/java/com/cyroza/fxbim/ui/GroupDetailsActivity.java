package com.cyroza.fxbim.ui;

/**
 * 群聊详情
 *
 */
public class GroupDetailsActivity{

}
