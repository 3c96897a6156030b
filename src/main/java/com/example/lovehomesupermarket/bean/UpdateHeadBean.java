/*
 * Response wrapper for uploading a user avatar: BaseBean's fields plus a nested payload holding
 * the new image value.
 */
package com.example.lovehomesupermarket.bean;

import java.io.Serializable;

/**
 * 上传用户头像
 *
 */
public class UpdateHeadBean extends BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private UpdateHeadData data;

	public UpdateHeadData getData() {
		return data;
	}

	public void setData(UpdateHeadData data) {
		this.data = data;
	}

	/**
	 * A non-static inner class, so every instance keeps a reference to its enclosing
	 * UpdateHeadBean and can only be created through one.
	 */
	public class UpdateHeadData implements Serializable {
		private static final long serialVersionUID = 1L;

		private String newimg;

		public String getNewimg() {
			return newimg;
		}

		public void setNewimg(String newimg) {
			this.newimg = newimg;
		}
	}
}
