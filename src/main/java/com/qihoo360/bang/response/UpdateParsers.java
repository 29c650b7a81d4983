/*
 * Holds the shared reader that maps the updateInfo object inside an update reply onto an
 * UpdateInfo. Each field read passes the object's current value as the fallback, so keys absent
 * from the reply leave earlier values in place. Only readObject does any work, so list reads
 * through this reader add nothing.
 */
package com.qihoo360.bang.response;

import com.qihoo360.bang.api.JsonReader;
import com.qihoo360.bang.base.store.ObjectListReader;
import com.qihoo360.bang.entity.UpdateInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class UpdateParsers {
    public static final UpdateInfoReader UPDATE_INFO_READER = new UpdateInfoReader();


    static class UpdateInfoReader implements ObjectListReader<UpdateInfo, JsonReader> {
        static final boolean DEBUG = false;

        @Override
        public void readObject(UpdateInfo object, JsonReader reader) {
            // The method returns before changing any field when either the target or the nested
            // updateInfo object is missing.
            JsonReader updateInfoReader = reader.getObject("updateInfo");
            if (object == null || updateInfoReader == null) {
                return;
            }

            object.setUpdated(updateInfoReader.readBoolean("isUpdated", object.isUpdated()));
            object.setMustUpdated(updateInfoReader.readBoolean("isMustUpdate", object.isMustUpdated()));
            object.setVersionName(updateInfoReader.readString("versionName", object.getVersionName()));
            object.setUpdateLogDes(updateInfoReader.readString("updateLogDes", object.getUpdateLogDes()));
            object.setNewApkSize(updateInfoReader.readLong("newApkSize", object.getNewApkSize()));
            try {
                // The URL arrives percent-encoded; for example, "a%2Fb" decodes to "a/b". UTF-8 is
                // a charset every Java runtime must support, so the empty catch is not expected to
                // run. If it did, the URL would stay unset.
                String url = updateInfoReader.readString("newApkUrl", object.getNewApkUrl());
                url = URLDecoder.decode(url, "UTF-8");
                object.setNewApkUrl(url);
            } catch (UnsupportedEncodingException e) {
            }
        }

        @Override
        public void readList(List<UpdateInfo> objects, JsonReader reader) {
        }
    }
}
