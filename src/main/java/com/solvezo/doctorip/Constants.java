/*
 * Defines three shared string constants whose values identify the main tabs.
 */
package com.solvezo.doctorip;

public interface Constants {
	public static final String MAIN_TAB_HOME = "home";
	public static final String MAIN_TAB_PERSONAL = "personal";
	public static final String MAIN_TAB_INTRODUCE = "introduce";
}
