/*
 * Builds a plain-text block of device hardware and Android OS details under two headings, with one
 * tab-separated label and value per line and a final newline.
 */
package org.valrotor.baselib.utils;

import android.os.Build;

public class EmailHelper {

	public static String formatSystemSettings() {
		StringBuilder sb = new StringBuilder();
		sb.append("----------------------------\nHardware Information:\n");
		sb.append("Manufacturer:\t" + Build.MANUFACTURER + "\n");
		sb.append("Device:\t" + Build.DEVICE + "\n");
		sb.append("Product:\t" + Build.PRODUCT + "\n");
		sb.append("Model:\t" + Build.MODEL + "\n");
		sb.append("\nAndroid OS Information: \n");
		sb.append("Release:\t" + Build.VERSION.RELEASE + "\n");
		sb.append("SDK:\t" + Build.VERSION.SDK + "\n");
		return sb.toString();
	}
}
