/*
 * Resolves resource IDs by name at run time against the application's own package. init caches
 * that package name and its Resources in static fields, which start null, so init must run before
 * any getter. Each int getter delegates to Resources.getIdentifier, which returns 0 when no
 * resource of that name and type exists. getStyleableArray instead reads an int[] field from the
 * generated R class by reflection.
 */
package com.ixraro.mgp.sdk.zdc.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

public class ResourcesUtil {
	private static String mPackageName;
	private static Resources mResources;

	public static int getAnim(String name) {
		return mResources.getIdentifier(name, "anim", mPackageName);
	}

	public static int getArray(String name) {
		return mResources.getIdentifier(name, "array", mPackageName);
	}

	public static int getColor(String name) {
		return mResources.getIdentifier(name, "color", mPackageName);
	}

	public static int getDimen(String name) {
		return mResources.getIdentifier(name, "dimen", mPackageName);
	}

	public static int getDrawable(String name) {
		return mResources.getIdentifier(name, "drawable", mPackageName);
	}

	public static int getId(String name) {
		return mResources.getIdentifier(name, "id", mPackageName);
	}

	public static int getLayout(String name) {
		return mResources.getIdentifier(name, "layout", mPackageName);
	}

	// Looks up an int[] field (e.g. a styleable array) in the nested R class of the given type via reflection
	private static int[] getResourceIDsByName(String resourceName, String resourceType, String packageName) {
		int[] ids = null;
		Class resClass = null;
		try {
			// A nested class name has the form "<package>.R$styleable", and splitting at '$' gives
			// ["<package>.R", "styleable"]. The first class whose second part equals resourceType
			// is used.
			Class[] nestedClasses = Class.forName(packageName + ".R").getClasses();
			for (int i = 0; i < nestedClasses.length; ++i) {
				Class nestedClass = nestedClasses[i];
				String[] nestedClassParts = nestedClass.getName().split("\\$");
				if ((nestedClassParts.length >= 2) && (nestedClassParts[1].equals(resourceType))) {
					resClass = nestedClass;
					break;
				}
			}

			// When R has no nested class for the type, the method returns null without reaching
			// the field lookup.
			if (resClass == null) {
				return ids;
			}

			// R fields are static, so the argument to get is ignored. A field that is not an int[]
			// fails the cast, and that error is handled by the catch below.
			ids = (int[]) resClass.getField(resourceName).get(resourceName);
		} catch (Exception e) {
			Log.e("ZDC", e.toString());
		}
		return ids;
	}

	public static int getString(String name) {
		return mResources.getIdentifier(name, "string", mPackageName);
	}

	public static int getStyle(String name) {
		return mResources.getIdentifier(name, "style", mPackageName);
	}

	public static int getStyleable(String name) {
		return mResources.getIdentifier(name, "styleable", mPackageName);
	}

	public static int[] getStyleableArray(String name) {
		return getResourceIDsByName(name, "styleable", mPackageName);
	}

	public static void init(Context context) {
		mPackageName = context.getApplicationContext().getPackageName();
		mResources = context.getApplicationContext().getResources();
	}
}
