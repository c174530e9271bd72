/*
 * Maps an app version string to the ordered image resources of its guide pages; only "1.0.3" has
 * an entry.
 */
package com.ralrobex.rmxc.rmrm.util;

import com.ralrobex.rmxc.rmrm.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FunctionGuideDictionary {
    public static final Map<String,List<Integer>> functionGuideMap = new HashMap<String,List<Integer>>(){{
        put("1.0.3",Arrays.asList(R.mipmap.yindaoyea,
                R.mipmap.yindaoyeb,
                R.mipmap.yindaoyec,
                R.mipmap.yindaoyed));
    }};

    public static List<Integer> getFunctionGuide(String appVersion) {
        // Returns null for any version without an entry.
        return functionGuideMap.get(appVersion);
    }

}
