package com.miui.zeus.mimo.sdk;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Mimo native ad's material (see MimoSdk): texts named after the unit, and an
 * image on the ad server, which is not reachable here.
 */
public class NativeAdData {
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
        return Collections.singletonList("http://localhost/mimo/" + unitId + ".png");
    }

    public String getVideoUrl() {
        return null;
    }
}
