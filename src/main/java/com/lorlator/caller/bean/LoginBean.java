package com.lorlator.caller.bean;

/**
 * Response to a log-in or a registration: the ticket, user name and member id in data.
 */
public class LoginBean extends BaseBean {
	private LoginData data;

	public LoginData getData() {
		return data;
	}

	public void setData(LoginData data) {
		this.data = data;
	}

	/**
	 * The logged-in member's ticket, user name and member id.
	 */
	public static class LoginData {
		private String ticket;
		private String username;
		private String memberId;

		public String getTicket() {
			return ticket;
		}

		public String getUsername() {
			return username;
		}

		public String getMemberId() {
			return memberId;
		}

		public void setTicket(String ticket) {
			this.ticket = ticket;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public void setMemberId(String memberId) {
			this.memberId = memberId;
		}
	}
}
