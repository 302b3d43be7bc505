/* Stand-in for AndroidX (its repository is not reachable here): only the members this project and its host call. */
package androidx.core.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.nio.file.Path;

/**
 * A provider that the manifest declares with its paths in "android.support.FILE_PROVIDER_PATHS"
 * meta-data; here only external-path roots are read. The host creates it; serving the files to
 * other apps is not stood in for.
 */
public class FileProvider extends ContentProvider {

    /** content://authority/&lt;root name&gt;/&lt;path under that root&gt; */
    public static Uri getUriForFile(Context context, String authority, File file) {
        PackageManager pm = context.getPackageManager();
        ProviderInfo info = pm.resolveContentProvider(authority, PackageManager.GET_META_DATA);
        if (info == null)
            throw new IllegalArgumentException("Couldn't find meta-data for provider with authority " + authority);
        Path target = file.toPath().toAbsolutePath().normalize();
        try (XmlResourceParser xml = info.loadXmlMetaData(pm, "android.support.FILE_PROVIDER_PATHS")) {
            for (int type = xml.next(); type != XmlPullParser.END_DOCUMENT; type = xml.next()) {
                // Only external-path entries are read, and the first containing root in document
                // order wins. AndroidX also reads files-path, cache-path and the other root kinds,
                // and it picks the root with the longest matching path.
                if (type != XmlPullParser.START_TAG || !"external-path".equals(xml.getName()))
                    continue;
                Path root = new File(Environment.getExternalStorageDirectory(), xml.getAttributeValue(null, "path"))
                        .toPath().toAbsolutePath().normalize();
                if (target.startsWith(root))
                    return new Uri.Builder().scheme("content").authority(authority)
                            .path(xml.getAttributeValue(null, "name") + "/" + root.relativize(target)).build();
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Failed to read the paths of " + authority, e);
        }
        throw new IllegalArgumentException("Failed to find configured root that contains " + target);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        throw new UnsupportedOperationException("not stood in for");
    }

    @Override
    public String getType(Uri uri) {
        // AndroidX returns a MIME type based on the file extension; this stub throws instead.
        throw new UnsupportedOperationException("not stood in for");
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("not stood in for");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not stood in for");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("not stood in for");
    }
}
