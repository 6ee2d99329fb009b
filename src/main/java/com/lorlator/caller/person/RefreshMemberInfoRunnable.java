/*
 * Wraps the fragment's refreshData call in a Runnable so a member-info reload can be posted or
 * scheduled.
 */
package com.lorlator.caller.person;

class RefreshMemberInfoRunnable implements Runnable {

	final PersonalCenterFragement fragment;

	RefreshMemberInfoRunnable(PersonalCenterFragement fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshData();
	}

}
