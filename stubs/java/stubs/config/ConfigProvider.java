// Stand-in for the external config app's ContentProvider (content://com.config.provider/config) that
// ResovlerUtils.getIPFromConfigUtils asks for the server address: for appName "palmNews" it answers the
// stand-in server's address (column "content"), starting that server on first use.
package stubs.config;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import stubs.server.StandInServer;

public class ConfigProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"content"});
        if (selectionArgs != null && selectionArgs.length > 0 && "palmNews".equals(selectionArgs[0])) {
            cursor.addRow(new Object[]{StandInServer.start()});
        }
        return cursor;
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
