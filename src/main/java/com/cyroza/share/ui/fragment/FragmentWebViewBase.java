package com.cyroza.share.ui.fragment;

import com.cyroza.share.base.ui.FragmentBase;

/**
 * [WebView相关的碎片]
 */
public abstract class FragmentWebViewBase extends FragmentBase {

}
