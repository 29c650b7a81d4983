/*
 * Reads and writes typed values in the Properties object it was given, storing each value as its
 * string form. Readers return the default when a key is missing or its text does not parse.
 */
package com.qihoo360.bang.base.store;

import java.util.Properties;

/**
 * Typed access to a Properties object; values are kept as strings.
 */
public class PropertiesStore implements PropertyReader {

    private final Properties props;

    public PropertiesStore(Properties props) {
        this.props = props;
    }

    @Override
    public String readString(String key, String defval) {
        String value = props.getProperty(key);
        return value != null ? value : defval;
    }

    @Override
    public long readLong(String key, long defval) {
        // parseLong throws NumberFormatException for a missing key's null, so that case returns
        // defval too, as does text such as "12.5".
        try {
            return Long.parseLong(props.getProperty(key));
        } catch (NumberFormatException e) {
            return defval;
        }
    }

    @Override
    public int readInt(String key, int defval) {
        try {
            return Integer.parseInt(props.getProperty(key));
        } catch (NumberFormatException e) {
            return defval;
        }
    }

    @Override
    public double readDouble(String key, double defval) {
        try {
            // parseDouble throws NullPointerException on null, hence the extra catch. It accepts
            // surrounding spaces, so " 2.5 " reads as 2.5.
            return Double.parseDouble(props.getProperty(key));
        } catch (NullPointerException | NumberFormatException e) {
            return defval;
        }
    }

    @Override
    public boolean readBoolean(String key, boolean defval) {
        String value = props.getProperty(key);
        // Any present text other than "true" in any case reads false, not the default; "yes" gives
        // false.
        return value != null ? Boolean.parseBoolean(value) : defval;
    }

    public void writeString(String key, String value) {
        // Properties rejects null values, so a null write is skipped and any old value stays.
        if (value != null) {
            props.setProperty(key, value);
        }
    }

    public void writeBoolean(String key, boolean value) {
        props.setProperty(key, String.valueOf(value));
    }

    public void writeDouble(String key, double value) {
        props.setProperty(key, String.valueOf(value));
    }
}
