/*
 * Hosts the contact list screen: onCreate reads an optional forward_msg_id extra, turns on forward
 * mode when it is present, and adds a ContactlistFragment into flt_root_container. The fragment
 * reads these forward values back through the getters and clears them once a row is tapped. The
 * address-change receiver is registered in onCreate and unregistered in onDestroy, and each change
 * it reports is passed on to the fragment's refresh.
 */
package com.cyroza.fxbim.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyroza.fxbim.R;

public class ContactListActivity extends BaseActivity {

  private ContactlistFragment contactlistFragment;
  private String forwardMsgId;
  private boolean forward;

  public String getForwardMsgId() {
    return forwardMsgId;
  }

  @Override
  protected boolean isCheckImConnect() {
    return true;
  }

  public boolean isForward() {
    return forward;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    forwardMsgId = getIntent().getStringExtra("forward_msg_id");
    if(forwardMsgId != null) {
      forward = true;
    }
    setContentView(R.layout.activity_contact_list);
    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
    contactlistFragment = new ContactlistFragment();
    fragmentTransaction.add(R.id.flt_root_container, contactlistFragment);
    fragmentTransaction.commit();
    registerAdressChangeReciever();
  }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterAdressChangeReciever();
    }

    @Override
    protected void onRefreshNewChange() {
        // Relies on onCreate having created contactlistFragment before any change is reported.
        contactlistFragment.refresh();
    }

    public void setForward(boolean forward) {
    this.forward = forward;
  }

  public void setForwardMsgId(String forwardMsgId) {
    this.forwardMsgId = forwardMsgId;
  }
}
