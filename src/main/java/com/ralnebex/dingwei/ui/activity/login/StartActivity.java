package com.ralnebex.dingwei.ui.activity.login;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public class StartActivity {
    /** Opens this app's page in the system settings, where its permissions can be granted. */
    public static Intent getAppDetailSettingIntent(Context context) {
        // The "package" URI selects this app's page. No flags are set, so a caller using a
        // non-activity context must add FLAG_ACTIVITY_NEW_TASK.
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }
}
