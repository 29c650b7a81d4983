package com.qihoo360.bang.fetch;

import android.graphics.Color;

import com.b.a.af;
import com.b.a.t;
import com.b.a.u;
import com.b.a.v;
import com.b.a.z;

import java.lang.reflect.Type;

class IntegerTypeAdapter implements u<Integer> {
    @Override
    public Integer b(v json, Type typeOfT, t context) throws z {
        return deserializeColor(json, typeOfT, context);
    }

    /**
     * Tries a decimal integer first, then a colour string. "255" gives 255, and "#FF0000" gives
     * 0xFFFF0000. Text that is neither fails, with the exception wrapped and rethrown.
     */
    public Integer deserializeColor(v json, Type typeOfT, t context)
            throws z {
        String colorString = json.kC();
        Integer color = 0;
        try {
            try {
                color = Integer.parseInt(colorString);
            } catch (NumberFormatException e) {
                color = Color.parseColor(colorString);
            }
        } catch (Exception e) {
            throw new af(e);
        }
        return color;
    }
}
