package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Mimo native ad's material (see MimoSdk): texts named after the unit, and an
 * image on the ad server, which is not reachable here. A unit in videoOnlyUnits has no image (a
 * video ad); a test may fill that set.
 */
public class NativeAdData {
    public static final Set<String> videoOnlyUnits = new HashSet<>();
    private final String unitId;

    NativeAdData(String unitId) {
        this.unitId = unitId;
    }

    public String getTitle() {
        return "广告 " + unitId;
    }

    public String getDesc() {
        return "原生广告 " + unitId;
    }

    public String getButtonText() {
        return "安装";
    }

    public List<String> getImageList() {
        if (videoOnlyUnits.contains(unitId)) {
            return Collections.emptyList();
        }
        return Collections.singletonList("http://localhost/mimo/" + unitId + ".png");
    }

    public String getVideoUrl() {
        return null;
    }
}
