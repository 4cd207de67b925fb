/*
 * Holds one purchase row: "_id" fills the bundle ID and "developerPayload" the payload that gets
 * verified.
 */
package org.valrotor.baselib.db.std;

import org.valrotor.baselib.annotation.Column;

public class Purchase {
	
	@Column(name = "_id")
	private String bundleId;
	
	@Column(name = "developerPayload")
	private String payload;

	/**
	 * @return the bundleId
	 */
	public String getBundleId() {
		return bundleId;
	}

	/**
	 * @return the payload
	 */
	public String getPayload() {
		return payload;
	}

}
