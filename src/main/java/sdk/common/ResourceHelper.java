/*
 * Resolves resource names to integer ids at runtime through Resources.getIdentifier, within the
 * app's own package. One instance is built from the application context on the first getInstance
 * call and reused, so later contexts are ignored. The typed getters each pass a fixed resource
 * type to getResourceId.
 */
package sdk.common;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHelper {
	private Resources resources = null;
	private final String packageName;
	private static ResourceHelper instance = null;

	private final String drawableType = "drawable";
	private final String idType = "id";
	private final String layoutType = "layout";
	private final String animType = "anim";
	private final String styleType = "style";
	private final String stringType = "string";
	private final String arrayType = "array";

	private static final String TAG = ResourceHelper.class.getName();

	private ResourceHelper(Context context) {
		this.resources = context.getResources();
		this.packageName = context.getPackageName();
	}

	private int getResourceId(String name, String resourceType) {

		int resId = this.resources.getIdentifier(name, resourceType,
				this.packageName);

		// getIdentifier returns 0 for an unknown name; the failure is logged and 0 is still
		// returned, so callers must check for it.
		if (0 == resId) {
			SdkLog.error(TAG, "getRes(" + resourceType + "/ " + name + ")");
			SdkLog.error(TAG,
					"Error getting resource. "
									+ "Make sure you have copied all resources (res/) from SDK to your project. ");
		}

		return resId;
	}

	/**
	 * Synchronized so concurrent first calls build only one instance; the application context is
	 * used, so the cached Resources come from it rather than from the caller.
	 */
	public static synchronized ResourceHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ResourceHelper(context.getApplicationContext());
		}
		return instance;
	}

	public int getId(String name) {
		return getResourceId(name, idType);
	}

	public int getDrawable(String name) {
		return getResourceId(name, drawableType);
	}

	public int getLayout(String name) {
		return getResourceId(name, layoutType);
	}

	public int getString(String name) {
		return getResourceId(name, stringType);
	}
}
