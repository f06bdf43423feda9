// Stand-in for the phone launcher's badge provider (a device program, not served here), registered
// for its authority by the example and the tests: a call of change_badge keeps the badge number
// that its extras give for their package and class.
package com.huawei.android.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class LauncherBadgeProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.android.launcher.settings";
    /** Badge numbers by "package/class". */
    public final Map<String, Integer> badges = new HashMap<>();

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if ("change_badge".equals(method)) {
            badges.put(extras.getString("package") + "/" + extras.getString("class"), extras.getInt("badgenumber"));
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
