/*
 * Reads a JSON value as an Integer, accepting either a decimal integer or a color string.
 */
package com.qihoo360.bang.fetch;

import android.graphics.Color;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

class IntegerTypeAdapter implements JsonDeserializer<Integer> {
    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeColor(json, typeOfT, context);
    }

    public Integer deserializeColor(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        String colorString = json.getAsString();
        Integer color = 0;
        try {
            try {
                // Decimal text is tried first, so "255" gives 255. Only if that fails is the text
                // parsed as a color, so "#FF0000" gives 0xFFFF0000.
                color = Integer.parseInt(colorString);
            } catch (NumberFormatException e) {
                color = Color.parseColor(colorString);
            }
        } catch (Exception e) {
            // Text that neither parser accepts, such as an unknown color name, is rethrown as a
            // JsonParseException, so Gson reports a parse failure.
            throw new JsonParseException(e);
        }
        return color;
    }
}
