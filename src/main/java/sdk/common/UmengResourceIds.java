/*
 * Static lookups of fixed view id names through the shared ResourceHelper, one method per view;
 * each returns 0 and logs an error when the host app lacks that id.
 */
package sdk.common;

import android.content.Context;

public class UmengResourceIds {

    /**
     * Every call goes through getInstance, so the first context passed to any of these methods
     * decides which package is searched.
     */
    public static int iconViewId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_common_icon_view");
    }

    public static int titleId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_common_title");
    }

    public static int progressBarId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_common_progress_bar");
    }

    public static int progressTextId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_common_progress_text");
    }

    public static int cancelId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_common_rich_notification_cancel");
    }

    public static int continueId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_common_rich_notification_continue");
    }
}
