/*
 * Persists part of AppGlobals.location to the properties file app.data in the app's data
 * directory. load reads the file into a Properties wrapped by PropertiesStore and copies each key
 * into the config, passing the current field value as the default for most keys. save builds a
 * fresh Properties from the config and writes it back. Both methods return the boolean from the
 * file operation.
 */
package com.qihoo360.bang;

import com.qihoo360.bang.base.store.PropertiesStore;
import com.qihoo360.bang.util.FileUtils;
import com.qihoo360.bang.util.StringUtils;

import java.util.Properties;

public class AppSettings {

    private static final boolean DEBUG = false;

    private static final String TAG = AppSettings.class.getSimpleName();

    public AppSettings() {
    }

    public boolean load() {
        Properties props = new Properties();
        PropertiesStore store = new PropertiesStore(props);
        boolean result = FileUtils
                .loadProperties("/data/data/com.qihoo360.bang",
                        "app.data", props);

        // 数据移动：从PC转移到AppConfig
        AppConfig location = AppGlobals.location;
        // Values are copied into the config even when loadProperties returned false; that result
        // is only passed back to the caller.
        location.setFirstLaunch(store.readBoolean(AppConfig.KEY_FIRST_LAUNCH,
                location.isFirstLaunch()));
        // 忽略版本更新提示
        location.setIgnoreUpdateVerName(store.readString(
                AppConfig.KEY_IGNORE_UPDATE_VER_NAME,
                location.getIgnoreUpdateVerName()));
        location.setCity(store.readString(AppConfig.CITY, "")); // 如果edit没有保存城市信息，把前一次城市信息清空
        // District defaults to "" like city, while selectCity, latitude and longitude default to
        // their current in-memory values.
        location.setDistrict(store.readString(AppConfig.KEY_DISTRICT, ""));
        location.setSelectCity(store.readString(AppConfig.KEY_SELECT_CITY,
                location.getSelectCity()));
        location.setLatitude(store.readDouble(AppConfig.KEY_LATITUDE,
                location.getLatitude()));
        location.setLongitude(store.readDouble(AppConfig.KEY_LONGITUDE,
                location.getLongitude()));

        return result;
    }

    public boolean save() {
        // A new empty Properties is written out, so any key not set below disappears from the file
        // on each save.
        Properties props = new Properties();
        PropertiesStore store = new PropertiesStore(props);

        // 数据移动：从AppConfig转移到PC
        AppConfig location = AppGlobals.location;
        store.writeBoolean(AppConfig.KEY_FIRST_LAUNCH, location.isFirstLaunch());
        store.writeString(AppConfig.KEY_IGNORE_UPDATE_VER_NAME,
                location.getIgnoreUpdateVerName());
        // City and district are written only together and only when city is non-empty. Because
        // load defaults both to "", a save with no city clears them on the next load.
        if (!StringUtils.isEmpty(location.getCity())) {
            store.writeString(AppConfig.CITY, location.getCity());
            store.writeString(AppConfig.KEY_DISTRICT, location.getDistrict());
        }
        store.writeString(AppConfig.KEY_SELECT_CITY, location.getSelectCity());
        store.writeDouble(AppConfig.KEY_LATITUDE, location.getLatitude());
        store.writeDouble(AppConfig.KEY_LONGITUDE, location.getLongitude());

        return FileUtils.saveProperties("/data/data/com.qihoo360.bang",
                "app.data", props);
    }
}
