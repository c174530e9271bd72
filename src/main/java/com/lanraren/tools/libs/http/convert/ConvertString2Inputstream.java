/*
 * Wraps a String in a ByteArrayInputStream of its bytes, which getBytes() encodes with the
 * platform default charset; null gives null and any other type throws CovertRuntimeException.
 */
package com.lanraren.tools.libs.http.convert;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class ConvertString2Inputstream implements IConvert
{
    @Override
    public Object convert(Object inParam)
    {
        if(null == inParam) {
            return null;
        }
        if(!(inParam instanceof String)) {
            throw new CovertRuntimeException("inParam is not of String class");
        }
        return doConvert((String)inParam);
    }
    
    private InputStream doConvert(String inString) {
        return new ByteArrayInputStream(inString.getBytes());
    }
}
