package co.talrolor.makemyplate.entities;

import com.google.gson.annotations.Expose;

/**
 * Pairs a UserName with an InstallationId. Nothing here enforces one installation per user or
 * rejects null values.
 */
public class InstallationValue {

	@Expose
	private int Id;
	@Expose
	private String UserName;
	@Expose
	private String InstallationId;

	/**
	 * 
	 * @return The Id
	 */
	public int getId() {
		return Id;
	}

	/**
	 * 
	 * @param Id
	 *            The Id
	 */
	public void setId(int Id) {
		this.Id = Id;
	}

	/**
	 * 
	 * @return The UserName
	 */
	public String getUserName() {
		return UserName;
	}

	/**
	 * 
	 * @param UserName
	 *            The UserName
	 */
	public void setUserName(String UserName) {
		this.UserName = UserName;
	}

	/**
	 * 
	 * @return The InstallationId
	 */
	public String getInstallationId() {
		return InstallationId;
	}

	/**
	 * 
	 * @param InstallationId
	 *            The InstallationId
	 */
	public void setInstallationId(String InstallationId) {
		this.InstallationId = InstallationId;
	}

	
}
