/*
 * Holds one promoted app entry: an icon bitmap, a display name and a package name, each set
 * separately and null until set.
 */
package com.games.faceprojectionnanny;

import android.graphics.Bitmap;

public class Customlib {
	private Bitmap image;
	private String appName, pkgname;

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getpkgname() {
		return pkgname;
	}

	public void setpkgname(String pkgname) {
		this.pkgname = pkgname;
	}
}
