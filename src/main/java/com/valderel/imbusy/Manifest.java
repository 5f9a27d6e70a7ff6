/*
 * Holds the app-specific permission name as a string constant.
 */
package com.valderel.imbusy;

public final class Manifest
{

	  public static final class permission
	  {
	    public static final String C2D_MESSAGE = "com.valderel.imbusy.permission.C2D_MESSAGE";
	  }
}
